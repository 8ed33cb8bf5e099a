/*
 * Builds a JSON summary of every script found under the script directory. It walks the directory
 * recursively for ".prop" files, reads each one as GBK-encoded JSON for its name and id, and emits
 * one entry per script with its group and latest modification time. The collected file list is
 * static, so all instances share it, and generateFileListJson clears it before each scan.
 */
package com.zalrezo.cloudstorage;

import com.zalrezo.share.util.PathUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptUtil {
	
    public static final String SCRIPT_NAME = "Name";
    public static final String SCRIPT_ID = "id";
    		
	private String szScriptName;
	private String szScriptId;	
	private static ArrayList<File> filelist=new ArrayList<File>();
	
	/**
	 * Stores the name and id in instance fields, which generateFileListJson reads right after each
	 * call; a file that cannot be read yields empty text, so parsing fails and an IOException is
	 * thrown.
	 */
	public void parsePropJson(String propFilePath) throws IOException{
	
		String szFileString = file2String(propFilePath,"GBK");
		try {
			JSONObject json = new JSONObject(szFileString);
			szScriptName = json.getString(SCRIPT_NAME);
			szScriptId = json.getString(SCRIPT_ID);		
		} catch (JSONException e) {
			throw new IOException(e);
		}
		
	}
	
	/**
	 * Lines are joined without separators, which is harmless for JSON. On a read error it returns
	 * whatever was read so far, possibly "".
	 */
	private static String file2String(String filePath, String encoding) {
	
	StringBuffer strBuffer = new StringBuffer();
	File file = new File(filePath);
	
	try {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
		String szLine;
		while(true){
			szLine = reader.readLine();
			if (szLine == null)
				break;
			
			strBuffer.append(szLine);
		}		
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return strBuffer.toString();
	
	}
	
	public String getScriptName() {
		return this.szScriptName;
	}
	
	public String getScriptId(){
		return this.szScriptId;
	}
	
	public String generateFileListJson() {
		
		File script = new File(PathUtils.getMobileAnjianScriptPath());
		if (filelist!=null ||filelist.size()!=0){
			filelist.clear();
		}
				
		// 获取所有prop文件
		refreshFileList(script);
		
		JSONObject ScriptsInfoObject = new JSONObject();
		JSONArray ScriptsInfoJsonArray = new JSONArray();
		
		// A .prop file that fails to parse is skipped without an entry, so the array can be
		// shorter than the file list.
		for (File file : filelist) {
			
			try {
				//解析Prop文件
				parsePropJson(file.getAbsolutePath());
				JSONObject scriptObject = new JSONObject();
				scriptObject.put("ID",szScriptId);
				scriptObject.put("FileName", file.getName());
				// Scripts directly inside a folder named "script" (any case) get an empty group;
				// otherwise the parent folder name is the group.
				if ( "script".equalsIgnoreCase(file.getParentFile().getName())  ){
					scriptObject.put("Group", "");
				}else{
					scriptObject.put("Group", file.getParentFile().getName());
				}
				scriptObject.put("ScriptName", this.szScriptName);
				scriptObject.put("LastModifiedTime", getLastModifiedTime(file));
				scriptObject.put("DomainCode", 0);
				ScriptsInfoJsonArray.put(scriptObject);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
		try {
			ScriptsInfoObject.put("ScriptsInfo", ScriptsInfoJsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	 
		return ScriptsInfoObject.toString();
	}
	
	//递归收集目录下的prop文件
	public void refreshFileList(File rootfile) {
		// listFiles returns null for a non-directory or on an I/O error, and both cases end the
		// recursion at that point.
		File[] files = rootfile.listFiles();
		if (files==null || files.length==0 ){
			return;
		}
		for(File file:files) {
			if (file.isDirectory()){
				refreshFileList(file);
			}else if ( file.getName().endsWith(".prop") ){
				filelist.add(file);
			}
		}
	}
	
	/**
	 * Strips the extension and checks the five sibling files with the same base name, keeping the
	 * newest timestamp; e.g. foo.prop at 1000 ms and foo.mq at 2000 ms give 2000. The result is
	 * formatted in the device's default time zone.
	 */
	private String getLastModifiedTime(File file){
		String szFullFilePath = file.getAbsolutePath();
		String szFileName =  szFullFilePath.substring(0, szFullFilePath.lastIndexOf('.'));
		File tmpFile;
		long lLastModifiedTime = 0;
		String [] szExternFileName = {".prop",".mq",".atc",".ui",".rtd"};
		
		for (String ext:szExternFileName) {
			tmpFile = new File(szFileName+ext);
			
			if(tmpFile.exists()){
				if(tmpFile.lastModified()>lLastModifiedTime){
					lLastModifiedTime =  tmpFile.lastModified();
				}
			}
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
		String szlastModified =  sdf.format(lLastModifiedTime);

			return szlastModified;
	}
}
