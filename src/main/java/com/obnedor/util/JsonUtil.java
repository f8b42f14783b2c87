/*
 * Builds and reshapes JSON with org.json. makeScenceJson assembles a scene object from a command
 * map and two fuzzy-word maps. convertToJson reads a JSON asset, keeps five top-level fields and
 * writes them to a file path. The two methods share no state: makeScenceJson is static, while
 * convertToJson needs an instance and an Android Context to reach the assets. convertToJson prints
 * its failures instead of throwing them, so its callers get no signal when nothing is written.
 */
package com.obnedor.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json相关操作工具类
 */
public class JsonUtil {

	/**
	 * 生成一个scence的json的统一方法
	 * @param scenceName 场景名称
	 * @param commands 规则类指令集合
	 * @param firstWords 模糊一级词集合
	 * @param secondWords 模糊二级词集合,格式例如：k1,[v1,v2,v3];k2,[v4,v5,v6]
	 */
    public static JSONObject makeScenceJson(String scenceName,
    		HashMap<String, String[]> commands,
    		HashMap<String, String[]> firstWords,
    		HashMap<String, ArrayList<String[]>> secondWords) throws JSONException {
    	// The result takes the form {"_scene": name, "_commands": {...}, "_fuzzy_words": {...}},
    	// and the last two keys are omitted when their input maps are null or empty.
    	JSONObject scenceJson = new JSONObject();

    	//设置scence_name
    	scenceJson.put("_scene", scenceName);

    	//设置command部分
    	if (commands != null && commands.size() > 0) {
    		// Each command name maps to a JSON array holding its values in array order, so an
    		// entry open -> ["a","b"] becomes "open":["a","b"].
    		JSONObject scencecmds = new JSONObject();
	    	Set<Map.Entry<String,String[]>> commandsEntry = commands.entrySet();
			for (Entry<String, String[]> entry : commandsEntry) {
			    String cmdName = entry.getKey();
			    String[] cmdValue = entry.getValue();
			    JSONArray cmdV = new JSONArray();
			    for (int i = 0;i < cmdValue.length;i++) {
			    	cmdV.put(cmdValue[i]);
			    }
			    scencecmds.put(cmdName, cmdV);
			}
			scenceJson.put("_commands", scencecmds);
    	}
    	/**
    	 * 设置模糊词部分
    	 * 模糊词又分为一级模糊词和二级模糊词
    	 * 两者都是自定义指令的id和value值
    	 * 二级模糊词的value值是多个词组成的数组,仅仅只有第一个值是指令id,之后的词都是其描述词
    	 */
    	//先判断是否存在模糊词集合,如果存在则创建"_fuzzy_words"，否则就不创建生成这个节点
    	if ((firstWords != null && firstWords.size() > 0) ||
    			(secondWords != null && secondWords.size() > 0)) {
    		//一级模糊词和二级模糊词都在该位置
    		JSONObject fuzzyWords = new JSONObject();
    		 
    		//遍历一级模糊词
    		if (firstWords != null) {
    			// First-level words go straight into fuzzyWords as key to array, and a
    			// second-level entry with the same key later replaces it because put overwrites.
    			Set<Map.Entry<String,String[]>> firstEntry = firstWords.entrySet();
    			for (Entry<String, String[]> entry : firstEntry) {
    			    String firstK = entry.getKey();
    			    String[] firstV = entry.getValue();
    			    JSONArray first = new JSONArray();
    			    for (int i = 0;i < firstV.length;i++) {
    			    	first.put(firstV[i]);
    			    }
    			    fuzzyWords.put(firstK, first);
    			}
    		}
    		//遍历二级模糊词
    		if (secondWords != null) {
    			Set<Map.Entry<String,ArrayList<String[]>>> secondEntry = secondWords.entrySet();
    			for (Entry<String, ArrayList<String[]>> entry : secondEntry) {
    			    String  secondK = entry.getKey();//这个指令的分类名
    			    ArrayList<String[]> secondV = entry.getValue();
    			    JSONObject second = new JSONObject();//<String,JSONArray>
    			    // Each String[] becomes an array keyed by its own first element, so
    			    // ["id1","a","b"] under k1 yields "k1":{"id1":["id1","a","b"]}. Every array
    			    // needs at least one element because value[0] is read, and when two arrays
    			    // share a first element only the last one is kept.
    			    for (int i = 0;i < secondV.size();i++) {//每个分类就代表了一个指令
    			    	String[] value = secondV.get(i);
	    			    JSONArray v = new JSONArray();
	    			    for (int j = 0;j < value.length;j++) {
	    			    	v.put(value[j]);//第一个value值代表指令id
	    			    }
	    			    second.put(value[0], v);
    			    }
    			    fuzzyWords.put(secondK, second);//这多个再往fuzzyWords load
    			}
    		}
    		//这里也load了
    		scenceJson.put("_fuzzy_words", fuzzyWords);
    	}

		return scenceJson;
    }

    /**
     * 将assets中一个更复杂的json文件转换成简单json并写入目标文件
     */
    public void convertToJson(Context context,String fileName,String targetPath) {
        InputStream inputStream = null;
        try {
            // The asset is opened by name through the given Context's AssetManager, and a missing
            // asset raises an IOException that is printed, so no target file is written.
            inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream byteArrayOutputStream = null;
            if (inputStream != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int length = 0;
                while ((length = inputStream.read(bytes)) != -1) {
                    byteArrayOutputStream.write(bytes, 0, length);
                    bytes = new byte[1024];
                }
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                // The bytes are decoded with the platform default charset.
                String content = new String(byteArrayOutputStream.toByteArray());
                inputStream.close();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject newJSonObject = new JSONObject();
                    // Only these five top-level fields are kept. getString and getJSONObject throw
                    // JSONException when a field is absent or of another type, and that skips the
                    // write entirely.
                    newJSonObject.put("_appname", jsonObject.getString("_appname"));
                    newJSonObject.put("_appid", jsonObject.getString("_appid"));
                    newJSonObject.put("_appstore", jsonObject.getString("_appstore"));
                    newJSonObject.put("_video", jsonObject.getJSONObject("_video"));
                    newJSonObject.put("_commands", jsonObject.getJSONObject("_commands"));
                    // FileOutputStream creates or truncates the target file, and
                    // try-with-resources closes it even when the write fails. Any IOException then
                    // reaches the outer catch.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(new File(targetPath))) {
                        fileOutputStream.write(newJSonObject.toString().getBytes());
                        fileOutputStream.flush();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the asset stream on every path, including after a parse error or a failed
            // write.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
