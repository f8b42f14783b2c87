/*
 * Checks JsonUtil under Robolectric. makeScenceJson is expected to put the scene name under
 * _scene, each command array under _commands, and both first-word arrays and second-word groups
 * together under _fuzzy_words, leaving those parts out when their maps are null or empty.
 * convertToJson reads a named source through the application context and writes a five-key JSON
 * file to a temporary path, or writes no file when a needed key is absent.
 */
package com.obnedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android application object that convertToJson is given.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void makeScenceJsonBuildsAllParts() throws Exception {
		HashMap<String, String[]> commands = new HashMap<>();
		commands.put("play", new String[] {"播放", "开始"});
		commands.put("stop", new String[] {"停止"});
		HashMap<String, String[]> firstWords = new HashMap<>();
		firstWords.put("next", new String[] {"下一个"});
		firstWords.put("back", new String[] {"返回", "后退"});
		HashMap<String, ArrayList<String[]>> secondWords = new HashMap<>();
		secondWords.put("video", new ArrayList<>(Arrays.asList(
				new String[] {"open", "打开", "启动"}, new String[] {"close", "关闭"})));
		// In a one-element group, that element becomes the key and also stays in the array, giving
		// song mapped to ["song"].
		secondWords.put("music", new ArrayList<>(Arrays.<String[]>asList(new String[] {"song"})));

		JSONObject json = JsonUtil.makeScenceJson("首页", commands, firstWords, secondWords);

		assertEquals("首页", json.getString("_scene"));
		JSONObject cmds = json.getJSONObject("_commands");
		assertEquals("[\"播放\",\"开始\"]", cmds.getJSONArray("play").toString());
		assertEquals("[\"停止\"]", cmds.getJSONArray("stop").toString());
		JSONObject fuzzy = json.getJSONObject("_fuzzy_words");
		// The two first-word entries and the two second-word groups share this one object, so it
		// holds four keys.
		assertEquals(4, fuzzy.length());
		assertEquals("[\"返回\",\"后退\"]", fuzzy.getJSONArray("back").toString());
		assertEquals("[\"下一个\"]", fuzzy.getJSONArray("next").toString());
		JSONObject video = fuzzy.getJSONObject("video");
		assertEquals("[\"open\",\"打开\",\"启动\"]", video.getJSONArray("open").toString());
		assertEquals("[\"close\",\"关闭\"]", video.getJSONArray("close").toString());
		assertEquals("[\"song\"]", fuzzy.getJSONObject("music").getJSONArray("song").toString());
	}

	@Test
	public void makeScenceJsonWithoutWordsGivesSceneAlone() throws Exception {
		// Null maps and empty maps alike leave only the scene key, with no empty _commands or
		// _fuzzy_words objects.
		assertEquals("{\"_scene\":\"首页\"}",
				JsonUtil.makeScenceJson("首页", null, null, null).toString());
		assertEquals("{\"_scene\":\"首页\"}", JsonUtil.makeScenceJson("首页", new HashMap<>(),
				new HashMap<>(), new HashMap<>()).toString());
	}

	@Test
	public void convertToJsonKeepsFiveKeys() throws Exception {
		File target = new File(folder.getRoot(), "simple.json");
		new JsonUtil().convertToJson(RuntimeEnvironment.getApplication(), "app.json", target.getPath());

		JSONObject json = new JSONObject(new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
		// Exactly five top-level keys are expected in the output.
		assertEquals(5, json.length());
		assertEquals("视频助手", json.getString("_appname"));
		assertEquals("com.example.video", json.getString("_appid"));
		assertEquals("应用商店", json.getString("_appstore"));
		assertEquals("播放", json.getJSONObject("_video").getString("play"));
		assertEquals("[\"打开\",\"启动\"]", json.getJSONObject("_commands").getJSONArray("open").toString());
	}

	@Test
	public void convertToJsonWritesNothingWhenAKeyIsMissing() {
		File target = new File(folder.getRoot(), "simple.json");
		new JsonUtil().convertToJson(RuntimeEnvironment.getApplication(), "no_video.json", target.getPath());
		// A missing key must stop the conversion before the target file is even created.
		assertFalse(target.exists());
	}
}
