package com.zalrezo.core.download;

/**
 * One file to download: where from, where to, and the bytes saved (dSize) of the total (fSize).
 */
public class BaseDownloadInfo
{

	private String url;

	private String saveDir;

	private String saveName;

	private long dSize;

	private long fSize;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * Joined with getSaveName as is, so it ends with a separator.
	 */
	public String getSaveDir()
	{
		return saveDir;
	}

	public void setSaveDir(String saveDir)
	{
		this.saveDir = saveDir;
	}

	public String getSaveName()
	{
		return saveName;
	}

	public void setSaveName(String saveName)
	{
		this.saveName = saveName;
	}

	public long getdSize()
	{
		return dSize;
	}

	public void setdSize(long dSize)
	{
		this.dSize = dSize;
	}

	public long getfSize()
	{
		return fSize;
	}

	public void setfSize(long fSize)
	{
		this.fSize = fSize;
	}
}
