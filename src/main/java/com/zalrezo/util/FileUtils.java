/*
 * Each method builds a File from a path string and works on it directly. No method reports
 * failure, so callers see failure only as an empty string or a missing file.
 */
package com.zalrezo.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Text file helpers over commons-io (UTF-8). IO errors are logged, never thrown.
 */
public class FileUtils
{

	public static boolean isFileExits(String dir, String name)
	{
		return new File(dir, name).exists();
	}

	/**
	 * The file's text, or "" when it is missing or unreadable.
	 */
	public static String readFileContent(String path)
	{
		File file = new File(path);
		if (!file.isFile())
		{
			// A missing path or a directory gives "", the same as an empty file, so callers cannot
			// tell these cases apart.
			return "";
		}
		try
		{
			return org.apache.commons.io.FileUtils.readFileToString(file, Charset.forName("UTF-8"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Writes (or appends) the text, creating the folders.
	 */
	public static void writeFile(String path, String content, boolean append)
	{
		try
		{
			// commons-io creates missing parent folders; with append false the old content is
			// replaced.
			org.apache.commons.io.FileUtils.writeStringToFile(new File(path), content, Charset.forName("UTF-8"), append);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void delFile(String path)
	{
		if (path != null)
		{
			// A null path does nothing. The result of delete is ignored, and a folder is removed
			// only if it is empty; use delFolder for folders with content.
			new File(path).delete();
		}
	}

	/**
	 * Deletes the folder and everything in it.
	 */
	public static void delFolder(String path)
	{
		// deleteQuietly neither throws nor reports a missing path or a failed delete.
		org.apache.commons.io.FileUtils.deleteQuietly(new File(path));
	}

	/**
	 * Creates an empty file (and its folders) unless it exists; an existing file keeps its text.
	 */
	public static void createFile(String path)
	{
		File file = new File(path);
		try
		{
			if (file.getParentFile() != null)
			{
				file.getParentFile().mkdirs();
			}
			// createNewFile returns false and changes nothing when the file already exists.
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
