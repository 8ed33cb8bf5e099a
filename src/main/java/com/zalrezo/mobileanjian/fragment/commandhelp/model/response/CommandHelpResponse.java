/*
 * Holds the parsed command-help reply as a tree. The data field carries a time string and a list
 * of regions, each region lists its categories, and each category lists command entries. The text
 * fields of an entry give its name, purpose, syntax, parameters, return value, demo and version
 * notes. Categories and entries also carry the ID of their parent region or category. The nested
 * types are inner classes, so creating one directly needs an enclosing CommandHelpResponse
 * instance, and their toString methods print nested lists through each list's own toString.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.model.response;

import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.io.Serializable;
import java.util.List;

public class CommandHelpResponse extends ResultWrapper implements Serializable{
	/**
	 * Payload of the reply; the status code that the presenter reads is inherited from
	 * ResultWrapper.
	 */
	public CommandHelpResult data;
	public class CommandHelpResult{
		public String Time;
		public List<RegionList> RegionList;
		
		@Override
		public String toString() {
			return "CommandHelpResult{" +
					"Time='" + Time + '\'' +
					", RegionList=" + RegionList +
					'}';
		}
	}

	public class RegionList{
		public long ID;
		public String Name;
		public List<CategoryList> CategoryList;

		@Override
		public String toString() {
			return "RegionList{" +
					"ID=" + ID +
					", Name='" + Name + '\'' +
					", CategoryList=" + CategoryList +
					'}';
		}
	}

	public class CategoryList{
		public long ID;
		public String Name;
		public long RegionID;
		public List<InfoList> InfoList;

		@Override
		public String toString() {
			return "CategoryList{" +
					"ID=" + ID +
					", Name='" + Name + '\'' +
					", RegionID=" + RegionID +
					", InfoList=" + InfoList +
					'}';
		}
	}

	public class InfoList{
		public long ID;
		public long CategoryID;
		public String Code;
		public String Name;
		public String FunctionDesc;
		public String Syntax;
		public String ParameterDesc;
		public String ReturnValue;
		public String DemoDesc;
		public String VersionDesc;

		@Override
		public String toString() {
			return "InfoList{" +
					"ID=" + ID +
					", CategoryID=" + CategoryID +
					", Code='" + Code + '\'' +
					", Name='" + Name + '\'' +
					", FunctionDesc='" + FunctionDesc + '\'' +
					", Syntax='" + Syntax + '\'' +
					", ParameterDesc='" + ParameterDesc + '\'' +
					", ReturnValue='" + ReturnValue + '\'' +
					", DemoDesc='" + DemoDesc + '\'' +
					", VersionDesc='" + VersionDesc + '\'' +
					'}';
		}
	}
}
