package com.zalrezo.mobileanjian.connection.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Proto {
	private Proto() {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static com.google.protobuf.Descriptors.Descriptor internal_static_Proto_File_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_Proto_File_fieldAccessorTable;
	private static com.google.protobuf.Descriptors.Descriptor internal_static_Proto_VersionInfo_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_Proto_VersionInfo_fieldAccessorTable;
	private static com.google.protobuf.Descriptors.Descriptor internal_static_Proto_DeviceInfo_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_Proto_DeviceInfo_fieldAccessorTable;
	private static com.google.protobuf.Descriptors.Descriptor internal_static_Proto_Message_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_Proto_Message_fieldAccessorTable;
	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

	// Serialized descriptor of mobileanjian.proto
	static {
		String[] descriptorData = {"\n\u0012mobileanjian.proto\u0012\u0005Proto\"\\\n\u0004File\u0012\u001b\n\bfileName\u0018\u0001 \u0001(\t:\ttemp.temp\u0012\u0010\n\bfileData\u0018\u0002 \u0001(\f\u0012\u0010\n\bfileSize\u0018\u0003 \u0001(\u0004\u0012\u0013\n\u000bsrcFilePath\u0018\u0004 \u0001(\t\"\u00a1\u0001\n\u000bVersionInfo\u0012\u0011\n\u0006pcCode\u0018\u0001 \u0001(\u0005:\u00010\u0012\u0010\n\u0006pcName\u0018\u0002 \u0001(\t:\0\u0012\u0015\n\nmobileCode\u0018\u0003 \u0001(\u0005:\u00010\u0012\u0014\n\nmobileName\u0018\u0004 \u0001(\t:\0\u0012\u0015\n\nsocVerison\u0018\u0005 \u0001(\u0005:\u00010\u0012\u0018\n\ncompatible\u0018\u0006 \u0001(\b:\u0004true\u0012\u000f\n\u0004diff\u0018\u0007 \u0001(\u0005:\u00010\"\u0091\u0001\n\nDeviceInfo\u0012\u0015\n\u0006rooted\u0018\u0001 \u0001(\b:\u0005false\u0012\u0017\n\fdisplayWidth\u0018\u0002 \u0001(\u0005:\u00010\u0012\u0018\n\rdisplayHeight\u0018\u0003 \u0001(\u0005:\u00010\u0012\u0010\n\u0006sdPath\u0018\u0004 \u0001(\t:\0\u0012\u0011\n\u0007defP",
				"ath\u0018\u0005 \u0001(\t:\0\u0012\u0014\n\tseparator\u0018\u0006 \u0001(\t:\u0001/\"\u00fe\b\n\u0007Message\u00122\n\u0006action\u0018\u0001 \u0001(\u000e2\u0019.Proto.Message.ActionType:\u0007DEFAULT\u0012(\n\u0005state\u0018\u0002 \u0001(\u000e2\u0014.Proto.Message.State:\u0003ASK\u0012\f\n\u0004info\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007strList\u0018\u0004 \u0003(\t\u0012\u0019\n\u0004file\u0018\u0005 \u0003(\u000b2\u000b.Proto.File\u0012\u0010\n\bfileData\u0018\u0006 \u0001(\f\u00123\n\terrorCode\u0018\u0007 \u0001(\u000e2\u0018.Proto.Message.ErrorCode:\u0006NO_ERR\u0012'\n\u000bversionInfo\u0018\b \u0001(\u000b2\u0012.Proto.VersionInfo\u0012%\n\ndeviceInfo\u0018\t \u0001(\u000b2\u0011.Proto.DeviceInfo\"\u00f1\u0004\n\nActionType\u0012\u000f\n\u000bGET_VERSION\u0010\u0001\u0012\b\n\u0004EXIT\u0010\u0002\u0012\u000e\n\nHEART_",
				"BEAT\u0010\u0003\u0012\u000e\n\nFIRST_MEET\u0010\u0004\u0012\u000b\n\u0007DEFAULT\u0010\u000f\u0012\u000f\n\u000bUPLOAD_FILE\u0010\u0010\u0012\f\n\bGET_FILE\u0010\u0011\u0012\u0010\n\fGET_PACKAGES\u0010\u0012\u0012\u000e\n\nRUN_SCRIPT\u0010 \u0012\u0010\n\fPAUSE_SCRIPT\u0010!\u0012\u0011\n\rRESUME_SCRIPT\u0010\"\u0012\u000f\n\u000bSTOP_SCRIPT\u0010#\u0012\u000e\n\nUI_PREVIEW\u0010$\u0012\u000f\n\u000bRTD_PREVIEW\u0010%\u0012\u0010\n\fSTART_RECORD\u0010(\u0012\u000f\n\u000bSTOP_RECORD\u0010)\u0012\u0010\n\fDEBUG_SCRIPT\u0010*\u0012\u0011\n\rDEBUG_MESSAGE\u0010+\u0012\t\n\u0005PAUSE\u0010,\u0012\u000f\n\u000bSCREEN_SHOT\u00100\u0012\u0007\n\u0003LOG\u00109\u0012\b\n\u0004SCAN\u0010P\u0012\u0010\n\fWIFI_CONNECT\u0010Q\u0012\u0013\n\u000fHAS_ONE_CONNECT\u0010R\u0012\u0017\n\u0013SHOW_MOBILE_SCRIPTS\u0010X\u0012\u0011\n\rUPLOAD_SCRIPT\u0010Y\u0012\u0013\n\u000fDOWNLOA",
				"D_SCRIPT\u0010Z\u0012\u0011\n\rDELETE_SCRIPT\u0010[\u0012\u0015\n\u0011REFRESH_PC_SCRIPT\u0010\\\u0012\u0019\n\u0015REFRESH_MOBILE_SCRIPT\u0010]\u0012\u000f\n\u000bCANCEL_SYNC\u0010^\u0012\u0018\n\u0014UPLOAD_SCRIPT_FINISH\u0010_\u0012\u001a\n\u0016DOWNLOAD_SCRIPT_FINISH\u0010`\u0012\u0018\n\u0014DELETE_SCRIPT_FINISH\u0010a\"\u009a\u0001\n\tErrorCode\u0012\n\n\u0006NO_ERR\u0010\0\u0012\u000b\n\u0007UNKNOWN\u0010\u0001\u0012\u000e\n\nSAVE_FILES\u0010\u000b\u0012\u0016\n\u0012HAS_SCRIPT_RUNNING\u0010\f\u0012\u0012\n\u000eNO_ROOT_ACCESS\u0010\r\u0012\f\n\bNOROOTPS\u0010\u000e\u0012\u0016\n\u0012MQRUNNER_NOT_START\u0010\u000f\u0012\u0012\n\u000eMQRUNNER_CRASH\u0010\u0010\"3\n\u0005State\u0012\u0007\n\u0003ASK\u0010\u0001\u0012\u000b\n\u0007SUCCESS\u0010\u0002\u0012\n\n\u0006FAILED\u0010\u0003\u0012\b\n\u0004WAIT\u0010\u0004B/\n&com.cyjh.m",
				"obileanjian.connection.protoB\u0005Proto"};
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(
					com.google.protobuf.Descriptors.FileDescriptor root) {
				Proto.descriptor = root;
				Proto.internal_static_Proto_File_descriptor = Proto
						.getDescriptor().getMessageTypes().get(0);
				Proto.internal_static_Proto_File_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Proto.internal_static_Proto_File_descriptor,
						new String[] { "FileName", "FileData", "FileSize",
								"SrcFilePath" });
				Proto.internal_static_Proto_VersionInfo_descriptor = Proto
						.getDescriptor().getMessageTypes().get(1);
				Proto.internal_static_Proto_VersionInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Proto.internal_static_Proto_VersionInfo_descriptor,
						new String[] { "PcCode", "PcName", "MobileCode",
								"MobileName", "SocVerison", "Compatible",
								"Diff" });
				Proto.internal_static_Proto_DeviceInfo_descriptor = Proto
						.getDescriptor().getMessageTypes().get(2);
				Proto.internal_static_Proto_DeviceInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Proto.internal_static_Proto_DeviceInfo_descriptor,
						new String[] { "Rooted", "DisplayWidth",
								"DisplayHeight", "SdPath", "DefPath",
								"Separator" });
				Proto.internal_static_Proto_Message_descriptor = Proto
						.getDescriptor().getMessageTypes().get(3);
				Proto.internal_static_Proto_Message_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						Proto.internal_static_Proto_Message_descriptor,
						new String[] { "Action", "State", "Info", "StrList",
								"File", "FileData", "ErrorCode",
								"VersionInfo", "DeviceInfo" });
				return null;
			}
		};
		com.google.protobuf.Descriptors.FileDescriptor
				.internalBuildGeneratedFileFrom(
						descriptorData,
						new com.google.protobuf.Descriptors.FileDescriptor[0],
						assigner);
	}

	public interface FileOrBuilder extends
			com.google.protobuf.MessageOrBuilder {

		boolean hasFileName();

		String getFileName();

		ByteString getFileNameBytes();

		boolean hasFileData();

		ByteString getFileData();

		boolean hasFileSize();

		long getFileSize();

		boolean hasSrcFilePath();

		String getSrcFilePath();

		ByteString getSrcFilePathBytes();
	}

	public static final class File extends com.google.protobuf.GeneratedMessage
			implements FileOrBuilder {

		private static final File defaultInstance;
		private final com.google.protobuf.UnknownFieldSet unknownFields;
		private int bitField0_;
		public static final int FILENAME_FIELD_NUMBER = 1;
		private Object fileName_;
		public static final int FILEDATA_FIELD_NUMBER = 2;
		private ByteString fileData_;
		public static final int FILESIZE_FIELD_NUMBER = 3;
		private long fileSize_;
		public static final int SRCFILEPATH_FIELD_NUMBER = 4;
		private Object srcFilePath_;
		private byte memoizedIsInitialized;
		private int memoizedSerializedSize;
		private static final long serialVersionUID = 0L;

		public static com.google.protobuf.Parser<File> PARSER = new com.google.protobuf.AbstractParser<File>() {
			public File parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws com.google.protobuf.InvalidProtocolBufferException {
				return new File(input, extensionRegistry);
			}
		};

		@Override
		public com.google.protobuf.Parser<File> getParserForType() {
			return PARSER;
		}

		private File(
				com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			this.unknownFields = builder.getUnknownFields();
		}

		private File(boolean noInit) {
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			this.unknownFields = com.google.protobuf.UnknownFieldSet
					.getDefaultInstance();
		}

		public static File getDefaultInstance() {
			return defaultInstance;
		}

		public File getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private File(com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			initFields();

			com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet
					.newBuilder();

			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 10:
						this.bitField0_ |= 1;
						this.fileName_ = input.readBytes();
						break;
					case 18:
						this.bitField0_ |= 2;
						this.fileData_ = input.readBytes();
						break;
					case 24:
						this.bitField0_ |= 4;
						this.fileSize_ = input.readUInt64();
						break;
					case 34:
						this.bitField0_ |= 8;
						this.srcFilePath_ = input.readBytes();
						break;
					default:
						if (parseUnknownField(input, unknownFields,
								extensionRegistry, tag))
							continue;
						done = true;
					}
				}
			}
			catch (com.google.protobuf.InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			}
			catch (IOException e) {
				throw new com.google.protobuf.InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return Proto.internal_static_Proto_File_descriptor;
		}

		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return Proto.internal_static_Proto_File_fieldAccessorTable
					.ensureFieldAccessorsInitialized(File.class,
							Builder.class);
		}

		public boolean hasFileName() {
			return (this.bitField0_ & 0x1) == 1;
		}

		public String getFileName() {
			Object ref = this.fileName_;
			if ((ref instanceof java.lang.String)) {
				return (String) ref;
			}
			String s = ((ByteString) ref).toStringUtf8();
			if (((ByteString) ref).isValidUtf8()) {
				this.fileName_ = s;
			}
			return s;
		}

		public ByteString getFileNameBytes() {
			Object ref = this.fileName_;
			if ((ref instanceof java.lang.String)) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);
				this.fileName_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasFileData() {
			return (this.bitField0_ & 0x2) == 2;
		}

		public ByteString getFileData() {
			return this.fileData_;
		}

		public boolean hasFileSize() {
			return (this.bitField0_ & 0x4) == 4;
		}

		public long getFileSize() {
			return this.fileSize_;
		}

		public boolean hasSrcFilePath() {
			return (this.bitField0_ & 0x8) == 8;
		}

		public String getSrcFilePath() {
			Object ref = this.srcFilePath_;
			if ((ref instanceof java.lang.String)) {
				return (String) ref;
			}
			String s = ((ByteString) ref).toStringUtf8();
			if (((ByteString) ref).isValidUtf8()) {
				this.srcFilePath_ = s;
			}
			return s;
		}

		public ByteString getSrcFilePathBytes() {
			Object ref = this.srcFilePath_;
			if ((ref instanceof java.lang.String)) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);

				this.srcFilePath_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		private void initFields() {
			this.fileName_ = "temp.temp";
			this.fileData_ = ByteString.EMPTY;
			this.fileSize_ = 0L;
			this.srcFilePath_ = "";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			this.memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if ((this.bitField0_ & 0x1) == 1) {
				output.writeBytes(1, getFileNameBytes());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				output.writeBytes(2, this.fileData_);
			}
			if ((this.bitField0_ & 0x4) == 4) {
				output.writeUInt64(3, this.fileSize_);
			}
			if ((this.bitField0_ & 0x8) == 8) {
				output.writeBytes(4, getSrcFilePathBytes());
			}
			getUnknownFields().writeTo(output);
		}

		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0_ & 0x1) == 1) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(1, getFileNameBytes());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(2, this.fileData_);
			}
			if ((this.bitField0_ & 0x4) == 4) {
				size += com.google.protobuf.CodedOutputStream
						.computeUInt64Size(3, this.fileSize_);
			}
			if ((this.bitField0_ & 0x8) == 8) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(4, getSrcFilePathBytes());
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static File parseFrom(ByteString data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static File parseFrom(ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER
					.parseFrom(data, extensionRegistry);
		}

		public static File parseFrom(byte[] data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static File parseFrom(byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER
					.parseFrom(data, extensionRegistry);
		}

		public static File parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static File parseFrom(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input,
					extensionRegistry);
		}

		public static File parseDelimitedFrom(InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static File parseDelimitedFrom(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(
					input, extensionRegistry);
		}

		public static File parseFrom(
				com.google.protobuf.CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static File parseFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input,
					extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(
				Proto.File prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		protected Builder newBuilderForType(
				com.google.protobuf.GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(
					parent);
			return builder;
		}

		static {
			defaultInstance = new File(true);

			defaultInstance.initFields();
		}

		public static final class Builder extends
				com.google.protobuf.GeneratedMessage.Builder<Builder> implements
				Proto.FileOrBuilder {
			private int bitField0_;
			private Object fileName_ = "temp.temp";

			private ByteString fileData_ = ByteString.EMPTY;
			private long fileSize_;
			private Object srcFilePath_ = "";

			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return Proto.internal_static_Proto_File_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return Proto.internal_static_Proto_File_fieldAccessorTable
						.ensureFieldAccessorsInitialized(Proto.File.class,
								Proto.File.Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					com.google.protobuf.GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				boolean bool = File.alwaysUseFieldBuilders;
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				this.fileName_ = "temp.temp";
				this.bitField0_ &= -2;
				this.fileData_ = ByteString.EMPTY;
				this.bitField0_ &= -3;
				this.fileSize_ = 0L;
				this.bitField0_ &= -5;
				this.srcFilePath_ = "";
				this.bitField0_ &= -9;
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return Proto.internal_static_Proto_File_descriptor;
			}

			public Proto.File getDefaultInstanceForType() {
				return Proto.File
						.getDefaultInstance();
			}

			public Proto.File build() {
				Proto.File result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public Proto.File buildPartial() {
				Proto.File result = new Proto.File(
						this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1) {
					to_bitField0_ |= 1;
				}
				result.fileName_ = this.fileName_;
				if ((from_bitField0_ & 0x2) == 2) {
					to_bitField0_ |= 2;
				}
				result.fileData_ = this.fileData_;
				if ((from_bitField0_ & 0x4) == 4) {
					to_bitField0_ |= 4;
				}
				result.fileSize_ = this.fileSize_;
				if ((from_bitField0_ & 0x8) == 8) {
					to_bitField0_ |= 8;
				}
				result.srcFilePath_ = this.srcFilePath_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(com.google.protobuf.Message other) {
				if ((other instanceof Proto.File)) {
					return mergeFrom((Proto.File) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(Proto.File other) {
				if (other == Proto.File
						.getDefaultInstance()) {
					return this;
				}
				if (other.hasFileName()) {
					this.bitField0_ |= 1;
					this.fileName_ = other.fileName_;
					onChanged();
				}
				if (other.hasFileData()) {
					setFileData(other.getFileData());
				}
				if (other.hasFileSize()) {
					setFileSize(other.getFileSize());
				}
				if (other.hasSrcFilePath()) {
					this.bitField0_ |= 8;
					this.srcFilePath_ = other.srcFilePath_;
					onChanged();
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				Proto.File parsedMessage = null;
				try {
					parsedMessage = Proto.File.PARSER.parsePartialFrom(
							input, extensionRegistry);
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					parsedMessage = (Proto.File) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null)
						mergeFrom(parsedMessage);
				}
				return this;
			}

			public boolean hasFileName() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public String getFileName() {
				Object ref = this.fileName_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.fileName_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getFileNameBytes() {
				Object ref = this.fileName_;
				if ((ref instanceof String)) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);

					this.fileName_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setFileName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.fileName_ = value;
				onChanged();
				return this;
			}

			public Builder clearFileName() {
				this.bitField0_ &= -2;
				this.fileName_ = Proto.File
						.getDefaultInstance().getFileName();
				onChanged();
				return this;
			}

			public Builder setFileNameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.fileName_ = value;
				onChanged();
				return this;
			}

			public boolean hasFileData() {
				return (this.bitField0_ & 0x2) == 2;
			}

			public ByteString getFileData() {
				return this.fileData_;
			}

			public Builder setFileData(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2;
				this.fileData_ = value;
				onChanged();
				return this;
			}

			public Builder clearFileData() {
				this.bitField0_ &= -3;
				this.fileData_ = Proto.File
						.getDefaultInstance().getFileData();
				onChanged();
				return this;
			}

			public boolean hasFileSize() {
				return (this.bitField0_ & 0x4) == 4;
			}

			public long getFileSize() {
				return this.fileSize_;
			}

			public Builder setFileSize(long value) {
				this.bitField0_ |= 4;
				this.fileSize_ = value;
				onChanged();
				return this;
			}

			public Builder clearFileSize() {
				this.bitField0_ &= -5;
				this.fileSize_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasSrcFilePath() {
				return (this.bitField0_ & 0x8) == 8;
			}

			public String getSrcFilePath() {
				Object ref = this.srcFilePath_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.srcFilePath_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getSrcFilePathBytes() {
				Object ref = this.srcFilePath_;
				if ((ref instanceof String)) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);

					this.srcFilePath_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setSrcFilePath(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 8;
				this.srcFilePath_ = value;
				onChanged();
				return this;
			}

			public Builder clearSrcFilePath() {
				this.bitField0_ &= -9;
				this.srcFilePath_ = Proto.File
						.getDefaultInstance().getSrcFilePath();
				onChanged();
				return this;
			}

			public Builder setSrcFilePathBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 8;
				this.srcFilePath_ = value;
				onChanged();
				return this;
			}
		}
	}

	public static abstract interface MessageOrBuilder extends
			com.google.protobuf.MessageOrBuilder {

		public abstract boolean hasAction();

		public abstract Proto.Message.ActionType getAction();

		public abstract boolean hasState();

		public abstract Proto.Message.State getState();

		public abstract boolean hasInfo();

		public abstract String getInfo();

		public abstract ByteString getInfoBytes();

		public abstract List<String> getStrListList();

		public abstract int getStrListCount();

		public abstract String getStrList(int paramInt);

		public abstract ByteString getStrListBytes(int paramInt);

		public abstract List<Proto.File> getFileList();

		public abstract Proto.File getFile(int paramInt);

		public abstract int getFileCount();

		public abstract List<? extends FileOrBuilder> getFileOrBuilderList();

		public abstract Proto.FileOrBuilder getFileOrBuilder(int paramInt);

		public abstract boolean hasFileData();

		public abstract ByteString getFileData();

		public abstract boolean hasErrorCode();

		public abstract Proto.Message.ErrorCode getErrorCode();

		public abstract boolean hasVersionInfo();

		public abstract Proto.VersionInfo getVersionInfo();

		public abstract Proto.VersionInfoOrBuilder getVersionInfoOrBuilder();

		public abstract boolean hasDeviceInfo();

		public abstract Proto.DeviceInfo getDeviceInfo();

		public abstract Proto.DeviceInfoOrBuilder getDeviceInfoOrBuilder();
	}

	public static final class Message extends
			com.google.protobuf.GeneratedMessage implements
			Proto.MessageOrBuilder {

		private static final Message defaultInstance;
		private final com.google.protobuf.UnknownFieldSet unknownFields;
		private int bitField0_;
		public static final int ACTION_FIELD_NUMBER = 1;
		private Proto.Message.ActionType action_;
		public static final int STATE_FIELD_NUMBER = 2;
		private Proto.Message.State state_;
		public static final int INFO_FIELD_NUMBER = 3;
		private Object info_;
		public static final int STRLIST_FIELD_NUMBER = 4;
		private com.google.protobuf.LazyStringList strList_;
		public static final int FILE_FIELD_NUMBER = 5;
		private List<Proto.File> file_;
		public static final int FILEDATA_FIELD_NUMBER = 6;
		private ByteString fileData_;
		public static final int ERRORCODE_FIELD_NUMBER = 7;
		private Proto.Message.ErrorCode errorCode_;
		public static final int VERSIONINFO_FIELD_NUMBER = 8;
		private Proto.VersionInfo versionInfo_;
		public static final int DEVICEINFO_FIELD_NUMBER = 9;
		private Proto.DeviceInfo deviceInfo_;
		private byte memoizedIsInitialized;
		private int memoizedSerializedSize;
		private static final long serialVersionUID = 0L;

		public static com.google.protobuf.Parser<Message> PARSER = new com.google.protobuf.AbstractParser<Message>() {
			public Proto.Message parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws com.google.protobuf.InvalidProtocolBufferException {
				return new Message(input, extensionRegistry);
			}
		};

		@Override
		public com.google.protobuf.Parser<Message> getParserForType() {
			return PARSER;
		}

		private Message(
				com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			this.unknownFields = builder.getUnknownFields();
		}

		private Message(boolean noInit) {
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			this.unknownFields = com.google.protobuf.UnknownFieldSet
					.getDefaultInstance();
		}

		public static Proto.Message getDefaultInstance() {
			return defaultInstance;
		}

		public Proto.Message getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private Message(com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			initFields();
			int mutable_bitField0_ = 0;
			com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet
					.newBuilder();

			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default:
						if (!(parseUnknownField(input, unknownFields,
								extensionRegistry, tag))) {
							done = true;
						}
						break;
					case 8:
						int rawValue = input.readEnum();
						Proto.Message.ActionType value = Proto.Message.ActionType
								.valueOf(rawValue);
						if (value == null) {
							unknownFields.mergeVarintField(1, rawValue);
						} else {
							this.bitField0_ |= 1;
							this.action_ = value;
						}
						break;
					case 16:
						rawValue = input.readEnum();
						Proto.Message.State value2 = Proto.Message.State
								.valueOf(rawValue);
						if (value2 == null) {
							unknownFields.mergeVarintField(2, rawValue);
						} else {
							this.bitField0_ |= 2;
							this.state_ = value2;
						}
						break;

					case 26:
						this.bitField0_ |= 4;
						this.info_ = input.readBytes();
						break;
					case 34:
						if ((mutable_bitField0_ & 0x8) != 8) {
							this.strList_ = new com.google.protobuf.LazyStringArrayList();

							mutable_bitField0_ |= 8;
						}
						this.strList_.add(input.readBytes());
						break;

					case 42:
						if ((mutable_bitField0_ & 0x10) != 16) {
							this.file_ = new ArrayList<Proto.File>();

							mutable_bitField0_ |= 16;
						}
						this.file_.add(input
								.readMessage(Proto.File.PARSER,
										extensionRegistry));
						break;

					case 50:
						this.bitField0_ |= 8;
						this.fileData_ = input.readBytes();
						break;
					case 56:
						rawValue = input.readEnum();
						Proto.Message.ErrorCode value3 = Proto.Message.ErrorCode
								.valueOf(rawValue);
						if (value3 == null) {
							unknownFields.mergeVarintField(7, rawValue);
						} else {
							this.bitField0_ |= 16;
							this.errorCode_ = value3;
						}
						break;
					case 66:
						Proto.VersionInfo.Builder subBuilder = null;
						if ((this.bitField0_ & 0x20) == 32) {
							subBuilder = this.versionInfo_
									.toBuilder();
						}
						this.versionInfo_ = input
								.readMessage(Proto.VersionInfo.PARSER,
										extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(this.versionInfo_);
							this.versionInfo_ = subBuilder
									.buildPartial();
						}
						this.bitField0_ |= 32;
						break;

					case 74:
						Proto.DeviceInfo.Builder subBuilder2 = null;
						if ((this.bitField0_ & 0x40) == 64) {
							subBuilder2 = this.deviceInfo_
									.toBuilder();
						}
						this.deviceInfo_ = input
								.readMessage(Proto.DeviceInfo.PARSER,
										extensionRegistry);
						if (subBuilder2 != null) {
							subBuilder2.mergeFrom(this.deviceInfo_);
							this.deviceInfo_ = subBuilder2
									.buildPartial();
						}
						this.bitField0_ |= 64;
					}
				}
			}
			catch (com.google.protobuf.InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			}
			catch (IOException e) {
				throw new com.google.protobuf.InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				if ((mutable_bitField0_ & 0x8) == 8) {
					this.strList_ = new com.google.protobuf.UnmodifiableLazyStringList(
							this.strList_);
				}

				if ((mutable_bitField0_ & 0x10) == 16) {
					this.file_ = Collections.unmodifiableList(this.file_);
				}

				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return Proto.internal_static_Proto_Message_descriptor;
		}

		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return Proto.internal_static_Proto_Message_fieldAccessorTable
					.ensureFieldAccessorsInitialized(Message.class,
							Builder.class);
		}

		public boolean hasAction() {
			return (this.bitField0_ & 0x1) == 1;
		}

		public Proto.Message.ActionType getAction() {
			return this.action_;
		}

		public boolean hasState() {
			return (this.bitField0_ & 0x2) == 2;
		}

		public Proto.Message.State getState() {
			return this.state_;
		}

		public boolean hasInfo() {
			return (this.bitField0_ & 0x4) == 4;
		}

		public String getInfo() {
			Object ref = this.info_;
			if ((ref instanceof java.lang.String)) {
				return (String) ref;
			}
			String s = ((ByteString) ref).toStringUtf8();
			if (((ByteString) ref).isValidUtf8()) {
				this.info_ = s;
			}
			return s;
		}

		public ByteString getInfoBytes() {
			Object ref = this.info_;
			if ((ref instanceof java.lang.String)) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);
				this.info_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public List<String> getStrListList() {
			return this.strList_;
		}

		public int getStrListCount() {
			return this.strList_.size();
		}

		public String getStrList(int index) {
			return this.strList_.get(index);
		}

		public ByteString getStrListBytes(int index) {
			return this.strList_.getByteString(index);
		}

		public List<Proto.File> getFileList() {
			return this.file_;
		}

		public List<? extends FileOrBuilder> getFileOrBuilderList() {
			return this.file_;
		}

		public int getFileCount() {
			return this.file_.size();
		}

		public Proto.File getFile(int index) {
			return this.file_.get(index);
		}

		public Proto.FileOrBuilder getFileOrBuilder(int index) {
			return (Proto.FileOrBuilder) this.file_
					.get(index);
		}

		public boolean hasFileData() {
			return (this.bitField0_ & 0x8) == 8;
		}

		public ByteString getFileData() {
			return this.fileData_;
		}

		public boolean hasErrorCode() {
			return (this.bitField0_ & 0x10) == 16;
		}

		public Proto.Message.ErrorCode getErrorCode() {
			return this.errorCode_;
		}

		public boolean hasVersionInfo() {
			return (this.bitField0_ & 0x20) == 32;
		}

		public Proto.VersionInfo getVersionInfo() {
			return this.versionInfo_;
		}

		public Proto.VersionInfoOrBuilder getVersionInfoOrBuilder() {
			return this.versionInfo_;
		}

		public boolean hasDeviceInfo() {
			return (this.bitField0_ & 0x40) == 64;
		}

		public Proto.DeviceInfo getDeviceInfo() {
			return this.deviceInfo_;
		}

		public Proto.DeviceInfoOrBuilder getDeviceInfoOrBuilder() {
			return this.deviceInfo_;
		}

		private void initFields() {
			this.action_ = Proto.Message.ActionType.DEFAULT;
			this.state_ = Proto.Message.State.ASK;
			this.info_ = "";
			this.strList_ = com.google.protobuf.LazyStringArrayList.EMPTY;
			this.file_ = Collections.emptyList();
			this.fileData_ = ByteString.EMPTY;
			this.errorCode_ = Proto.Message.ErrorCode.NO_ERR;
			this.versionInfo_ = Proto.VersionInfo
					.getDefaultInstance();
			this.deviceInfo_ = Proto.DeviceInfo
					.getDefaultInstance();
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if ((this.bitField0_ & 0x1) == 1) {
				output.writeEnum(1, this.action_.getNumber());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				output.writeEnum(2, this.state_.getNumber());
			}
			if ((this.bitField0_ & 0x4) == 4) {
				output.writeBytes(3, getInfoBytes());
			}
			for (int i = 0; i < this.strList_.size(); i++) {
				output.writeBytes(4, this.strList_.getByteString(i));
			}

			for (int i = 0; i < this.file_.size(); i++) {
				output.writeMessage(5, (com.google.protobuf.MessageLite) this.file_
						.get(i));
			}

			if ((this.bitField0_ & 0x8) == 8) {
				output.writeBytes(6, this.fileData_);
			}
			if ((this.bitField0_ & 0x10) == 16) {
				output.writeEnum(7, this.errorCode_.getNumber());
			}
			if ((this.bitField0_ & 0x20) == 32) {
				output.writeMessage(8, this.versionInfo_);
			}
			if ((this.bitField0_ & 0x40) == 64) {
				output.writeMessage(9, this.deviceInfo_);
			}
			getUnknownFields().writeTo(output);
		}

		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0_ & 0x1) == 1) {
				size += com.google.protobuf.CodedOutputStream.computeEnumSize(
						1, this.action_.getNumber());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				size += com.google.protobuf.CodedOutputStream.computeEnumSize(
						2, this.state_.getNumber());
			}
			if ((this.bitField0_ & 0x4) == 4) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(3, getInfoBytes());
			}
			int dataSize = 0;
			for (int i = 0; i < this.strList_.size(); i++) {
				dataSize += com.google.protobuf.CodedOutputStream
						.computeBytesSizeNoTag(this.strList_
								.getByteString(i));
			}
			size += dataSize;
			size += 1 * getStrListList().size();
			for (int i = 0; i < this.file_.size(); i++) {
				size += com.google.protobuf.CodedOutputStream
						.computeMessageSize(5, (com.google.protobuf.MessageLite) this.file_
								.get(i));
			}

			if ((this.bitField0_ & 0x8) == 8) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(6, this.fileData_);
			}
			if ((this.bitField0_ & 0x10) == 16) {
				size += com.google.protobuf.CodedOutputStream.computeEnumSize(
						7, this.errorCode_.getNumber());
			}
			if ((this.bitField0_ & 0x20) == 32) {
				size += com.google.protobuf.CodedOutputStream
						.computeMessageSize(8, this.versionInfo_);
			}
			if ((this.bitField0_ & 0x40) == 64) {
				size += com.google.protobuf.CodedOutputStream
						.computeMessageSize(9, this.deviceInfo_);
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static Proto.Message parseFrom(ByteString data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static Proto.Message parseFrom(
				ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER
					.parseFrom(data, extensionRegistry);
		}

		public static Proto.Message parseFrom(byte[] data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static Proto.Message parseFrom(
				byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER
					.parseFrom(data, extensionRegistry);
		}

		public static Proto.Message parseFrom(InputStream input)
				throws IOException {
			return PARSER
					.parseFrom(input);
		}

		public static Proto.Message parseFrom(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseFrom(input, extensionRegistry);
		}

		public static Proto.Message parseDelimitedFrom(
				InputStream input)
				throws IOException {
			return PARSER
					.parseDelimitedFrom(input);
		}

		public static Proto.Message parseDelimitedFrom(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseDelimitedFrom(input, extensionRegistry);
		}

		public static Proto.Message parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static Proto.Message parseFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(Proto.Message prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		protected Builder newBuilderForType(
				com.google.protobuf.GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(
					parent);
			return builder;
		}

		static {
			defaultInstance = new Message(true);

			defaultInstance.initFields();
		}

		public static final class Builder extends
				com.google.protobuf.GeneratedMessage.Builder<Builder> implements
				Proto.MessageOrBuilder {
			private int bitField0_;
			private Proto.Message.ActionType action_ = Proto.Message.ActionType.DEFAULT;

			private Proto.Message.State state_ = Proto.Message.State.ASK;

			private Object info_ = "";
			private com.google.protobuf.LazyStringList strList_ = com.google.protobuf.LazyStringArrayList.EMPTY;

			private List<Proto.File> file_ = Collections.emptyList();

			private com.google.protobuf.RepeatedFieldBuilder<Proto.File, Proto.File.Builder, FileOrBuilder> fileBuilder_;
			private ByteString fileData_ = ByteString.EMPTY;
			private Proto.Message.ErrorCode errorCode_ = Proto.Message.ErrorCode.NO_ERR;

			private Proto.VersionInfo versionInfo_ = Proto.VersionInfo
					.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<VersionInfo, VersionInfo.Builder, VersionInfoOrBuilder> versionInfoBuilder_;
			private Proto.DeviceInfo deviceInfo_ = Proto.DeviceInfo
					.getDefaultInstance();
			private com.google.protobuf.SingleFieldBuilder<DeviceInfo, DeviceInfo.Builder, DeviceInfoOrBuilder> deviceInfoBuilder_;

			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return Proto.internal_static_Proto_Message_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return Proto.internal_static_Proto_Message_fieldAccessorTable
						.ensureFieldAccessorsInitialized(Proto.Message.class,
								Proto.Message.Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					com.google.protobuf.GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (Message.alwaysUseFieldBuilders) {
					getFileFieldBuilder();
					getVersionInfoFieldBuilder();
					getDeviceInfoFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				this.action_ = Proto.Message.ActionType.DEFAULT;
				this.bitField0_ &= -2;
				this.state_ = Proto.Message.State.ASK;
				this.bitField0_ &= -3;
				this.info_ = "";
				this.bitField0_ &= -5;
				this.strList_ = com.google.protobuf.LazyStringArrayList.EMPTY;
				this.bitField0_ &= -9;
				if (this.fileBuilder_ == null) {
					this.file_ = Collections.emptyList();
					this.bitField0_ &= -17;
				} else {
					this.fileBuilder_.clear();
				}
				this.fileData_ = ByteString.EMPTY;
				this.bitField0_ &= -33;
				this.errorCode_ = Proto.Message.ErrorCode.NO_ERR;

				this.bitField0_ &= -65;
				if (this.versionInfoBuilder_ == null) {
					this.versionInfo_ = Proto.VersionInfo
							.getDefaultInstance();
				} else {
					this.versionInfoBuilder_.clear();
				}
				this.bitField0_ &= -129;
				if (this.deviceInfoBuilder_ == null) {
					this.deviceInfo_ = Proto.DeviceInfo
							.getDefaultInstance();
				} else {
					this.deviceInfoBuilder_.clear();
				}
				this.bitField0_ &= -257;
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return Proto.internal_static_Proto_Message_descriptor;
			}

			public Proto.Message getDefaultInstanceForType() {
				return Proto.Message
						.getDefaultInstance();
			}

			public Proto.Message build() {
				Proto.Message result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public Proto.Message buildPartial() {
				Proto.Message result = new Proto.Message(
						this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1) {
					to_bitField0_ |= 1;
				}
				result.action_ = this.action_;
				if ((from_bitField0_ & 0x2) == 2) {
					to_bitField0_ |= 2;
				}
				result.state_ = this.state_;
				if ((from_bitField0_ & 0x4) == 4) {
					to_bitField0_ |= 4;
				}
				result.info_ = this.info_;
				if ((this.bitField0_ & 0x8) == 8) {
					this.strList_ = new com.google.protobuf.UnmodifiableLazyStringList(
							this.strList_);

					this.bitField0_ &= -9;
				}
				result.strList_ = this.strList_;
				if (this.fileBuilder_ == null) {
					if ((this.bitField0_ & 0x10) == 16) {
						this.file_ = Collections.unmodifiableList(this.file_);

						this.bitField0_ &= -17;
					}

					result.file_ = this.file_;
				} else {
					result.file_ = this.fileBuilder_.build();
				}
				if ((from_bitField0_ & 0x20) == 32) {
					to_bitField0_ |= 8;
				}
				result.fileData_ = this.fileData_;
				if ((from_bitField0_ & 0x40) == 64) {
					to_bitField0_ |= 16;
				}
				result.errorCode_ = this.errorCode_;
				if ((from_bitField0_ & 0x80) == 128) {
					to_bitField0_ |= 32;
				}
				if (this.versionInfoBuilder_ == null) {
					result.versionInfo_ = this.versionInfo_;
				} else {
					result.versionInfo_ = this.versionInfoBuilder_
							.build();
				}
				if ((from_bitField0_ & 0x100) == 256) {
					to_bitField0_ |= 64;
				}
				if (this.deviceInfoBuilder_ == null) {
					result.deviceInfo_ = this.deviceInfo_;
				} else {
					result.deviceInfo_ = this.deviceInfoBuilder_
							.build();
				}
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(com.google.protobuf.Message other) {
				if ((other instanceof Proto.Message)) {
					return mergeFrom((Proto.Message) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(Proto.Message other) {
				if (other == Proto.Message
						.getDefaultInstance()) {
					return this;
				}
				if (other.hasAction()) {
					setAction(other.getAction());
				}
				if (other.hasState()) {
					setState(other.getState());
				}
				if (other.hasInfo()) {
					this.bitField0_ |= 4;
					this.info_ = other.info_;
					onChanged();
				}
				if (!other.strList_.isEmpty()) {
					if (this.strList_.isEmpty()) {
						this.strList_ = other.strList_;

						this.bitField0_ &= -9;
					} else {
						ensureStrListIsMutable();
						this.strList_.addAll(other.strList_);
					}

					onChanged();
				}
				if (this.fileBuilder_ == null) {
					if (!other.file_.isEmpty()) {
						if (this.file_.isEmpty()) {
							this.file_ = other.file_;

							this.bitField0_ &= -17;
						} else {
							ensureFileIsMutable();
							this.file_.addAll(other.file_);
						}

						onChanged();
					}
				} else if (!other.file_.isEmpty()) {
					if (this.fileBuilder_.isEmpty()) {
						this.fileBuilder_.dispose();
						this.fileBuilder_ = null;
						this.file_ = other.file_;

						this.bitField0_ &= -17;
						this.fileBuilder_ = (Message.alwaysUseFieldBuilders ? getFileFieldBuilder()
								: null);
					} else {
						this.fileBuilder_.addAllMessages(other.file_);
					}

				}

				if (other.hasFileData()) {
					setFileData(other.getFileData());
				}
				if (other.hasErrorCode()) {
					setErrorCode(other.getErrorCode());
				}
				if (other.hasVersionInfo()) {
					mergeVersionInfo(other.getVersionInfo());
				}
				if (other.hasDeviceInfo()) {
					mergeDeviceInfo(other.getDeviceInfo());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				Proto.Message parsedMessage = null;
				try {
					parsedMessage = Proto.Message.PARSER.parsePartialFrom(
							input, extensionRegistry);
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					parsedMessage = (Proto.Message) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null)
						mergeFrom(parsedMessage);
				}
				return this;
			}

			public boolean hasAction() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public Proto.Message.ActionType getAction() {
				return this.action_;
			}

			public Builder setAction(Proto.Message.ActionType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.action_ = value;
				onChanged();
				return this;
			}

			public Builder clearAction() {
				this.bitField0_ &= -2;
				this.action_ = Proto.Message.ActionType.DEFAULT;

				onChanged();
				return this;
			}

			public boolean hasState() {
				return (this.bitField0_ & 0x2) == 2;
			}

			public Proto.Message.State getState() {
				return this.state_;
			}

			public Builder setState(Proto.Message.State value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2;
				this.state_ = value;
				onChanged();
				return this;
			}

			public Builder clearState() {
				this.bitField0_ &= -3;
				this.state_ = Proto.Message.State.ASK;

				onChanged();
				return this;
			}

			public boolean hasInfo() {
				return (this.bitField0_ & 0x4) == 4;
			}

			public String getInfo() {
				Object ref = this.info_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.info_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getInfoBytes() {
				Object ref = this.info_;
				if ((ref instanceof String)) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);

					this.info_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setInfo(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 4;
				this.info_ = value;
				onChanged();
				return this;
			}

			public Builder clearInfo() {
				this.bitField0_ &= -5;
				this.info_ = Proto.Message
						.getDefaultInstance().getInfo();
				onChanged();
				return this;
			}

			public Builder setInfoBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 4;
				this.info_ = value;
				onChanged();
				return this;
			}

			private void ensureStrListIsMutable() {
				if ((this.bitField0_ & 0x8) != 8) {
					this.strList_ = new com.google.protobuf.LazyStringArrayList(
							this.strList_);

					this.bitField0_ |= 8;
				}
			}

			public List<String> getStrListList() {
				return Collections
						.unmodifiableList(this.strList_);
			}

			public int getStrListCount() {
				return this.strList_.size();
			}

			public String getStrList(int index) {
				return this.strList_.get(index);
			}

			public ByteString getStrListBytes(int index) {
				return this.strList_.getByteString(index);
			}

			public Builder setStrList(int index, String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureStrListIsMutable();
				this.strList_.set(index, value);
				onChanged();
				return this;
			}

			public Builder addStrList(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureStrListIsMutable();
				this.strList_.add(value);
				onChanged();
				return this;
			}

			public Builder addAllStrList(Iterable<String> values) {
				ensureStrListIsMutable();
				com.google.protobuf.GeneratedMessage.Builder.addAll(values,
						this.strList_);

				onChanged();
				return this;
			}

			public Builder clearStrList() {
				this.strList_ = com.google.protobuf.LazyStringArrayList.EMPTY;

				this.bitField0_ &= -9;
				onChanged();
				return this;
			}

			public Builder addStrListBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureStrListIsMutable();
				this.strList_.add(value);
				onChanged();
				return this;
			}

			private void ensureFileIsMutable() {
				if ((this.bitField0_ & 0x10) != 16) {
					this.file_ = new ArrayList<Proto.File>(
							this.file_);

					this.bitField0_ |= 16;
				}
			}

			public List<Proto.File> getFileList() {
				if (this.fileBuilder_ == null) {
					return Collections.unmodifiableList(this.file_);
				}
				return this.fileBuilder_.getMessageList();
			}

			public int getFileCount() {
				if (this.fileBuilder_ == null) {
					return this.file_.size();
				}
				return this.fileBuilder_.getCount();
			}

			public Proto.File getFile(int index) {
				if (this.fileBuilder_ == null) {
					return this.file_
							.get(index);
				}
				return this.fileBuilder_
						.getMessage(index);
			}

			public Builder setFile(int index, Proto.File value) {
				if (this.fileBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureFileIsMutable();
					this.file_.set(index, value);
					onChanged();
				} else {
					this.fileBuilder_.setMessage(index, value);
				}
				return this;
			}

			public Builder setFile(int index,
					Proto.File.Builder builderForValue) {
				if (this.fileBuilder_ == null) {
					ensureFileIsMutable();
					this.file_.set(index, builderForValue.build());
					onChanged();
				} else {
					this.fileBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addFile(Proto.File value) {
				if (this.fileBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureFileIsMutable();
					this.file_.add(value);
					onChanged();
				} else {
					this.fileBuilder_.addMessage(value);
				}
				return this;
			}

			public Builder addFile(int index, Proto.File value) {
				if (this.fileBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureFileIsMutable();
					this.file_.add(index, value);
					onChanged();
				} else {
					this.fileBuilder_.addMessage(index, value);
				}
				return this;
			}

			public Builder addFile(Proto.File.Builder builderForValue) {
				if (this.fileBuilder_ == null) {
					ensureFileIsMutable();
					this.file_.add(builderForValue.build());
					onChanged();
				} else {
					this.fileBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addFile(int index,
					Proto.File.Builder builderForValue) {
				if (this.fileBuilder_ == null) {
					ensureFileIsMutable();
					this.file_.add(index, builderForValue.build());
					onChanged();
				} else {
					this.fileBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addAllFile(Iterable<? extends File> values) {
				if (this.fileBuilder_ == null) {
					ensureFileIsMutable();
					com.google.protobuf.GeneratedMessage.Builder.addAll(
							values, this.file_);

					onChanged();
				} else {
					this.fileBuilder_.addAllMessages(values);
				}
				return this;
			}

			public Builder clearFile() {
				if (this.fileBuilder_ == null) {
					this.file_ = Collections.emptyList();

					this.bitField0_ &= -17;
					onChanged();
				} else {
					this.fileBuilder_.clear();
				}
				return this;
			}

			public Builder removeFile(int index) {
				if (this.fileBuilder_ == null) {
					ensureFileIsMutable();
					this.file_.remove(index);
					onChanged();
				} else {
					this.fileBuilder_.remove(index);
				}
				return this;
			}

			public Proto.File.Builder getFileBuilder(int index) {
				return getFileFieldBuilder()
						.getBuilder(index);
			}

			public Proto.FileOrBuilder getFileOrBuilder(int index) {
				if (this.fileBuilder_ == null) {
					return (Proto.FileOrBuilder) this.file_
							.get(index);
				}
				return this.fileBuilder_
						.getMessageOrBuilder(index);
			}

			public List<? extends FileOrBuilder> getFileOrBuilderList() {
				if (this.fileBuilder_ != null) {
					return this.fileBuilder_.getMessageOrBuilderList();
				}
				return Collections.unmodifiableList(this.file_);
			}

			public Proto.File.Builder addFileBuilder() {
				return getFileFieldBuilder().addBuilder(
						Proto.File.getDefaultInstance());
			}

			public Proto.File.Builder addFileBuilder(int index) {
				return getFileFieldBuilder().addBuilder(
						index, Proto.File.getDefaultInstance());
			}

			public List<Proto.File.Builder> getFileBuilderList() {
				return getFileFieldBuilder()
						.getBuilderList();
			}

			private com.google.protobuf.RepeatedFieldBuilder<Proto.File, Proto.File.Builder, FileOrBuilder> getFileFieldBuilder() {
				if (this.fileBuilder_ == null) {
					this.fileBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<Proto.File, File.Builder, FileOrBuilder>(
							this.file_, (this.bitField0_ & 0x10) == 16,
							getParentForChildren(), isClean());

					this.file_ = null;
				}
				return this.fileBuilder_;
			}

			public boolean hasFileData() {
				return (this.bitField0_ & 0x20) == 32;
			}

			public ByteString getFileData() {
				return this.fileData_;
			}

			public Builder setFileData(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 32;
				this.fileData_ = value;
				onChanged();
				return this;
			}

			public Builder clearFileData() {
				this.bitField0_ &= -33;
				this.fileData_ = Proto.Message
						.getDefaultInstance().getFileData();

				onChanged();
				return this;
			}

			public boolean hasErrorCode() {
				return (this.bitField0_ & 0x40) == 64;
			}

			public Proto.Message.ErrorCode getErrorCode() {
				return this.errorCode_;
			}

			public Builder setErrorCode(
					Proto.Message.ErrorCode value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 64;
				this.errorCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearErrorCode() {
				this.bitField0_ &= -65;
				this.errorCode_ = Proto.Message.ErrorCode.NO_ERR;

				onChanged();
				return this;
			}

			public boolean hasVersionInfo() {
				return (this.bitField0_ & 0x80) == 128;
			}

			public Proto.VersionInfo getVersionInfo() {
				if (this.versionInfoBuilder_ == null) {
					return this.versionInfo_;
				}
				return this.versionInfoBuilder_
						.getMessage();
			}

			public Builder setVersionInfo(Proto.VersionInfo value) {
				if (this.versionInfoBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.versionInfo_ = value;
					onChanged();
				} else {
					this.versionInfoBuilder_.setMessage(value);
				}
				this.bitField0_ |= 128;
				return this;
			}

			public Builder setVersionInfo(
					Proto.VersionInfo.Builder builderForValue) {
				if (this.versionInfoBuilder_ == null) {
					this.versionInfo_ = builderForValue.build();
					onChanged();
				} else {
					this.versionInfoBuilder_
							.setMessage(builderForValue.build());
				}
				this.bitField0_ |= 128;
				return this;
			}

			public Builder mergeVersionInfo(
					Proto.VersionInfo value) {
				if (this.versionInfoBuilder_ == null) {
					if (((this.bitField0_ & 0x80) == 128)
							&& (this.versionInfo_ != Proto.VersionInfo
									.getDefaultInstance())) {
						this.versionInfo_ = Proto.VersionInfo
								.newBuilder(this.versionInfo_)
								.mergeFrom(value).buildPartial();
					} else {
						this.versionInfo_ = value;
					}

					onChanged();
				} else {
					this.versionInfoBuilder_.mergeFrom(value);
				}
				this.bitField0_ |= 128;
				return this;
			}

			public Builder clearVersionInfo() {
				if (this.versionInfoBuilder_ == null) {
					this.versionInfo_ = Proto.VersionInfo
							.getDefaultInstance();
					onChanged();
				} else {
					this.versionInfoBuilder_.clear();
				}
				this.bitField0_ &= -129;
				return this;
			}

			public Proto.VersionInfo.Builder getVersionInfoBuilder() {
				this.bitField0_ |= 128;
				onChanged();
				return getVersionInfoFieldBuilder()
						.getBuilder();
			}

			public Proto.VersionInfoOrBuilder getVersionInfoOrBuilder() {
				if (this.versionInfoBuilder_ != null) {
					return this.versionInfoBuilder_
							.getMessageOrBuilder();
				}
				return this.versionInfo_;
			}

			private com.google.protobuf.SingleFieldBuilder<VersionInfo, VersionInfo.Builder, VersionInfoOrBuilder> getVersionInfoFieldBuilder() {
				if (this.versionInfoBuilder_ == null) {
					this.versionInfoBuilder_ = new com.google.protobuf.SingleFieldBuilder<Proto.VersionInfo, Proto.VersionInfo.Builder, Proto.VersionInfoOrBuilder>(
							this.versionInfo_, getParentForChildren(),
							isClean());

					this.versionInfo_ = null;
				}
				return this.versionInfoBuilder_;
			}

			public boolean hasDeviceInfo() {
				return (this.bitField0_ & 0x100) == 256;
			}

			public Proto.DeviceInfo getDeviceInfo() {
				if (this.deviceInfoBuilder_ == null) {
					return this.deviceInfo_;
				}
				return this.deviceInfoBuilder_
						.getMessage();
			}

			public Builder setDeviceInfo(
					Proto.DeviceInfo value) {
				if (this.deviceInfoBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.deviceInfo_ = value;
					onChanged();
				} else {
					this.deviceInfoBuilder_.setMessage(value);
				}
				this.bitField0_ |= 256;
				return this;
			}

			public Builder setDeviceInfo(
					Proto.DeviceInfo.Builder builderForValue) {
				if (this.deviceInfoBuilder_ == null) {
					this.deviceInfo_ = builderForValue.build();
					onChanged();
				} else {
					this.deviceInfoBuilder_
							.setMessage(builderForValue.build());
				}
				this.bitField0_ |= 256;
				return this;
			}

			public Builder mergeDeviceInfo(
					Proto.DeviceInfo value) {
				if (this.deviceInfoBuilder_ == null) {
					if (((this.bitField0_ & 0x100) == 256)
							&& (this.deviceInfo_ != Proto.DeviceInfo
									.getDefaultInstance())) {
						this.deviceInfo_ = Proto.DeviceInfo
								.newBuilder(this.deviceInfo_)
								.mergeFrom(value).buildPartial();
					} else {
						this.deviceInfo_ = value;
					}

					onChanged();
				} else {
					this.deviceInfoBuilder_.mergeFrom(value);
				}
				this.bitField0_ |= 256;
				return this;
			}

			public Builder clearDeviceInfo() {
				if (this.deviceInfoBuilder_ == null) {
					this.deviceInfo_ = Proto.DeviceInfo
							.getDefaultInstance();
					onChanged();
				} else {
					this.deviceInfoBuilder_.clear();
				}
				this.bitField0_ &= -257;
				return this;
			}

			public Proto.DeviceInfo.Builder getDeviceInfoBuilder() {
				this.bitField0_ |= 256;
				onChanged();
				return getDeviceInfoFieldBuilder()
						.getBuilder();
			}

			public Proto.DeviceInfoOrBuilder getDeviceInfoOrBuilder() {
				if (this.deviceInfoBuilder_ != null) {
					return this.deviceInfoBuilder_
							.getMessageOrBuilder();
				}
				return this.deviceInfo_;
			}

			private com.google.protobuf.SingleFieldBuilder<DeviceInfo, DeviceInfo.Builder, DeviceInfoOrBuilder> getDeviceInfoFieldBuilder() {
				if (this.deviceInfoBuilder_ == null) {
					this.deviceInfoBuilder_ = new com.google.protobuf.SingleFieldBuilder<Proto.DeviceInfo, Proto.DeviceInfo.Builder, Proto.DeviceInfoOrBuilder>(
							this.deviceInfo_, getParentForChildren(),
							isClean());

					this.deviceInfo_ = null;
				}
				return this.deviceInfoBuilder_;
			}
		}

		public static enum State implements com.google.protobuf.ProtocolMessageEnum {
			ASK(0, 1), SUCCESS(1, 2), FAILED(2, 3), WAIT(3, 4);

			public static final int ASK_VALUE = 1;
			public static final int SUCCESS_VALUE = 2;
			public static final int FAILED_VALUE = 3;
			public static final int WAIT_VALUE = 4;
			private static com.google.protobuf.Internal.EnumLiteMap<State> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<State>() {
				public Proto.Message.State findValueByNumber(
						int number) {
					return Proto.Message.State.valueOf(number);
				}
			};

			private static final State[] VALUES = values();
			private final int index;
			private final int value;

			public final int getNumber() {
				return this.value;
			}

			public static State valueOf(int value) {
				switch (value) {
				case 1:
					return ASK;
				case 2:
					return SUCCESS;
				case 3:
					return FAILED;
				case 4:
					return WAIT;
				}
				return null;
			}

			public static com.google.protobuf.Internal.EnumLiteMap<State> internalGetValueMap() {
				return internalValueMap;
			}

			public final com.google.protobuf.Descriptors.EnumValueDescriptor getValueDescriptor() {
				return getDescriptor()
						.getValues().get(this.index);
			}

			public final com.google.protobuf.Descriptors.EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor() {
				return Proto.Message
						.getDescriptor().getEnumTypes().get(2);
			}

			public static State valueOf(
					com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException(
							"EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private State(int index, int value) {
				this.index = index;
				this.value = value;
			}
		}

		public static enum ErrorCode implements
				com.google.protobuf.ProtocolMessageEnum {
			NO_ERR(0, 0), UNKNOWN(1, 1), SAVE_FILES(2, 11), HAS_SCRIPT_RUNNING(
					3, 12), NO_ROOT_ACCESS(4, 13), NOROOTPS(5, 14), MQRUNNER_NOT_START(
					6, 15), MQRUNNER_CRASH(7, 16);

			public static final int NO_ERR_VALUE = 0;
			public static final int UNKNOWN_VALUE = 1;
			public static final int SAVE_FILES_VALUE = 11;
			public static final int HAS_SCRIPT_RUNNING_VALUE = 12;
			public static final int NO_ROOT_ACCESS_VALUE = 13;
			public static final int NOROOTPS_VALUE = 14;
			public static final int MQRUNNER_NOT_START_VALUE = 15;
			public static final int MQRUNNER_CRASH_VALUE = 16;
			private static com.google.protobuf.Internal.EnumLiteMap<ErrorCode> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
				public Proto.Message.ErrorCode findValueByNumber(
						int number) {
					return Proto.Message.ErrorCode.valueOf(number);
				}
			};

			private static final ErrorCode[] VALUES = values();
			private final int index;
			private final int value;

			public final int getNumber() {
				return this.value;
			}

			public static ErrorCode valueOf(int value) {
				switch (value) {
				case 0:
					return NO_ERR;
				case 1:
					return UNKNOWN;
				case 11:
					return SAVE_FILES;
				case 12:
					return HAS_SCRIPT_RUNNING;
				case 13:
					return NO_ROOT_ACCESS;
				case 14:
					return NOROOTPS;
				case 15:
					return MQRUNNER_NOT_START;
				case 16:
					return MQRUNNER_CRASH;
				}
				return null;
			}

			public static com.google.protobuf.Internal.EnumLiteMap<ErrorCode> internalGetValueMap() {
				return internalValueMap;
			}

			public final com.google.protobuf.Descriptors.EnumValueDescriptor getValueDescriptor() {
				return getDescriptor()
						.getValues().get(this.index);
			}

			public final com.google.protobuf.Descriptors.EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor() {
				return Proto.Message
						.getDescriptor().getEnumTypes().get(1);
			}

			public static ErrorCode valueOf(
					com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException(
							"EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private ErrorCode(int index, int value) {
				this.index = index;
				this.value = value;
			}
		}

		public static enum ActionType implements
				com.google.protobuf.ProtocolMessageEnum {
			GET_VERSION(0, 1), EXIT(1, 2), HEART_BEAT(2, 3), FIRST_MEET(3, 4), DEFAULT(
					4, 15), UPLOAD_FILE(5, 16), GET_FILE(6, 17), GET_PACKAGES(
					7, 18), RUN_SCRIPT(8, 32), PAUSE_SCRIPT(9, 33), RESUME_SCRIPT(
					10, 34), STOP_SCRIPT(11, 35), UI_PREVIEW(12, 36), RTD_PREVIEW(
					13, 37), START_RECORD(14, 40), STOP_RECORD(15, 41), DEBUG_SCRIPT(
					16, 42), DEBUG_MESSAGE(17, 43), PAUSE(18, 44), SCREEN_SHOT(
					19, 48), LOG(20, 57), SCAN(21, 80), WIFI_CONNECT(22, 81), HAS_ONE_CONNECT(
					23, 82), SHOW_MOBILE_SCRIPTS(24, 88), UPLOAD_SCRIPT(25, 89), DOWNLOAD_SCRIPT(
					26, 90), DELETE_SCRIPT(27, 91), REFRESH_PC_SCRIPT(28, 92), REFRESH_MOBILE_SCRIPT(
					29, 93), CANCEL_SYNC(30, 94), UPLOAD_SCRIPT_FINISH(31, 95), DOWNLOAD_SCRIPT_FINISH(
					32, 96), DELETE_SCRIPT_FINISH(33, 97);

			public static final int GET_VERSION_VALUE = 1;
			public static final int EXIT_VALUE = 2;
			public static final int HEART_BEAT_VALUE = 3;
			public static final int FIRST_MEET_VALUE = 4;
			public static final int DEFAULT_VALUE = 15;
			public static final int UPLOAD_FILE_VALUE = 16;
			public static final int GET_FILE_VALUE = 17;
			public static final int GET_PACKAGES_VALUE = 18;
			public static final int RUN_SCRIPT_VALUE = 32;
			public static final int PAUSE_SCRIPT_VALUE = 33;
			public static final int RESUME_SCRIPT_VALUE = 34;
			public static final int STOP_SCRIPT_VALUE = 35;
			public static final int UI_PREVIEW_VALUE = 36;
			public static final int RTD_PREVIEW_VALUE = 37;
			public static final int START_RECORD_VALUE = 40;
			public static final int STOP_RECORD_VALUE = 41;
			public static final int DEBUG_SCRIPT_VALUE = 42;
			public static final int DEBUG_MESSAGE_VALUE = 43;
			public static final int PAUSE_VALUE = 44;
			public static final int SCREEN_SHOT_VALUE = 48;
			public static final int LOG_VALUE = 57;
			public static final int SCAN_VALUE = 80;
			public static final int WIFI_CONNECT_VALUE = 81;
			public static final int HAS_ONE_CONNECT_VALUE = 82;
			public static final int SHOW_MOBILE_SCRIPTS_VALUE = 88;
			public static final int UPLOAD_SCRIPT_VALUE = 89;
			public static final int DOWNLOAD_SCRIPT_VALUE = 90;
			public static final int DELETE_SCRIPT_VALUE = 91;
			public static final int REFRESH_PC_SCRIPT_VALUE = 92;
			public static final int REFRESH_MOBILE_SCRIPT_VALUE = 93;
			public static final int CANCEL_SYNC_VALUE = 94;
			public static final int UPLOAD_SCRIPT_FINISH_VALUE = 95;
			public static final int DOWNLOAD_SCRIPT_FINISH_VALUE = 96;
			public static final int DELETE_SCRIPT_FINISH_VALUE = 97;
			private static com.google.protobuf.Internal.EnumLiteMap<ActionType> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ActionType>() {
				public Proto.Message.ActionType findValueByNumber(
						int number) {
					return Proto.Message.ActionType
							.valueOf(number);
				}
			};

			private static final ActionType[] VALUES = values();
			private final int index;
			private final int value;

			public final int getNumber() {
				return this.value;
			}

			public static ActionType valueOf(int value) {
				switch (value) {
				case 1:
					return GET_VERSION;
				case 2:
					return EXIT;
				case 3:
					return HEART_BEAT;
				case 4:
					return FIRST_MEET;
				case 15:
					return DEFAULT;
				case 16:
					return UPLOAD_FILE;
				case 17:
					return GET_FILE;
				case 18:
					return GET_PACKAGES;
				case 32:
					return RUN_SCRIPT;
				case 33:
					return PAUSE_SCRIPT;
				case 34:
					return RESUME_SCRIPT;
				case 35:
					return STOP_SCRIPT;
				case 36:
					return UI_PREVIEW;
				case 37:
					return RTD_PREVIEW;
				case 40:
					return START_RECORD;
				case 41:
					return STOP_RECORD;
				case 42:
					return DEBUG_SCRIPT;
				case 43:
					return DEBUG_MESSAGE;
				case 44:
					return PAUSE;
				case 48:
					return SCREEN_SHOT;
				case 57:
					return LOG;
				case 80:
					return SCAN;
				case 81:
					return WIFI_CONNECT;
				case 82:
					return HAS_ONE_CONNECT;
				case 88:
					return SHOW_MOBILE_SCRIPTS;
				case 89:
					return UPLOAD_SCRIPT;
				case 90:
					return DOWNLOAD_SCRIPT;
				case 91:
					return DELETE_SCRIPT;
				case 92:
					return REFRESH_PC_SCRIPT;
				case 93:
					return REFRESH_MOBILE_SCRIPT;
				case 94:
					return CANCEL_SYNC;
				case 95:
					return UPLOAD_SCRIPT_FINISH;
				case 96:
					return DOWNLOAD_SCRIPT_FINISH;
				case 97:
					return DELETE_SCRIPT_FINISH;
				}
				return null;
			}

			public static com.google.protobuf.Internal.EnumLiteMap<ActionType> internalGetValueMap() {
				return internalValueMap;
			}

			public final com.google.protobuf.Descriptors.EnumValueDescriptor getValueDescriptor() {
				return getDescriptor()
						.getValues().get(this.index);
			}

			public final com.google.protobuf.Descriptors.EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor() {
				return Proto.Message
						.getDescriptor().getEnumTypes().get(0);
			}

			public static ActionType valueOf(
					com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException(
							"EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private ActionType(int index, int value) {
				this.index = index;
				this.value = value;
			}
		}
	}

	public static abstract interface VersionInfoOrBuilder extends
			com.google.protobuf.MessageOrBuilder {

		public abstract boolean hasPcCode();

		public abstract int getPcCode();

		public abstract boolean hasPcName();

		public abstract String getPcName();

		public abstract ByteString getPcNameBytes();

		public abstract boolean hasMobileCode();

		public abstract int getMobileCode();

		public abstract boolean hasMobileName();

		public abstract String getMobileName();

		public abstract ByteString getMobileNameBytes();

		public abstract boolean hasSocVerison();

		public abstract int getSocVerison();

		public abstract boolean hasCompatible();

		public abstract boolean getCompatible();

		public abstract boolean hasDiff();

		public abstract int getDiff();
	}

	public static final class VersionInfo extends
			com.google.protobuf.GeneratedMessage implements
			Proto.VersionInfoOrBuilder {

		private static final VersionInfo defaultInstance;
		private final com.google.protobuf.UnknownFieldSet unknownFields;
		private int bitField0_;
		public static final int PCCODE_FIELD_NUMBER = 1;
		private int pcCode_;
		public static final int PCNAME_FIELD_NUMBER = 2;
		private Object pcName_;
		public static final int MOBILECODE_FIELD_NUMBER = 3;
		private int mobileCode_;
		public static final int MOBILENAME_FIELD_NUMBER = 4;
		private Object mobileName_;
		public static final int SOCVERISON_FIELD_NUMBER = 5;
		private int socVerison_;
		public static final int COMPATIBLE_FIELD_NUMBER = 6;
		private boolean compatible_;
		public static final int DIFF_FIELD_NUMBER = 7;
		private int diff_;
		private byte memoizedIsInitialized;
		private int memoizedSerializedSize;
		private static final long serialVersionUID = 0L;

		public static com.google.protobuf.Parser<VersionInfo> PARSER = new com.google.protobuf.AbstractParser<VersionInfo>() {
			public Proto.VersionInfo parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws com.google.protobuf.InvalidProtocolBufferException {
				return new VersionInfo(input,
						extensionRegistry);
			}
		};

		public com.google.protobuf.Parser<VersionInfo> getParserForType() {
			return PARSER;
		}

		private VersionInfo(
				com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			this.unknownFields = builder.getUnknownFields();
		}

		private VersionInfo(boolean noInit) {
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			this.unknownFields = com.google.protobuf.UnknownFieldSet
					.getDefaultInstance();
		}

		public static VersionInfo getDefaultInstance() {
			return defaultInstance;
		}

		public VersionInfo getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private VersionInfo(com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			initFields();

			com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet
					.newBuilder();

			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8:
						this.bitField0_ |= 1;
						this.pcCode_ = input.readInt32();
						break;
					case 18:
						this.bitField0_ |= 2;
						this.pcName_ = input.readBytes();
						break;
					case 24:
						this.bitField0_ |= 4;
						this.mobileCode_ = input.readInt32();
						break;
					case 34:
						this.bitField0_ |= 8;
						this.mobileName_ = input.readBytes();
						break;
					case 40:
						this.bitField0_ |= 16;
						this.socVerison_ = input.readInt32();
						break;
					case 48:
						this.bitField0_ |= 32;
						this.compatible_ = input.readBool();
						break;
					case 56:
						this.bitField0_ |= 64;
						this.diff_ = input.readInt32();
						break;
					default:
						if (parseUnknownField(input, unknownFields,
								extensionRegistry, tag))
							continue;
						done = true;
					}
				}
			}
			catch (com.google.protobuf.InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			}
			catch (IOException e) {
				throw new com.google.protobuf.InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return Proto.internal_static_Proto_VersionInfo_descriptor;
		}

		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return Proto.internal_static_Proto_VersionInfo_fieldAccessorTable
					.ensureFieldAccessorsInitialized(VersionInfo.class,
							Builder.class);
		}

		public boolean hasPcCode() {
			return (this.bitField0_ & 0x1) == 1;
		}

		public int getPcCode() {
			return this.pcCode_;
		}

		public boolean hasPcName() {
			return (this.bitField0_ & 0x2) == 2;
		}

		public String getPcName() {
			Object ref = this.pcName_;
			if ((ref instanceof java.lang.String)) {
				return (String) ref;
			}
			String s = ((ByteString) ref).toStringUtf8();
			if (((ByteString) ref).isValidUtf8()) {
				this.pcName_ = s;
			}
			return s;
		}

		public ByteString getPcNameBytes() {
			Object ref = this.pcName_;
			if ((ref instanceof java.lang.String)) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);
				this.pcName_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasMobileCode() {
			return (this.bitField0_ & 0x4) == 4;
		}

		public int getMobileCode() {
			return this.mobileCode_;
		}

		public boolean hasMobileName() {
			return (this.bitField0_ & 0x8) == 8;
		}

		public String getMobileName() {
			Object ref = this.mobileName_;
			if ((ref instanceof java.lang.String)) {
				return (String) ref;
			}
			String s = ((ByteString) ref).toStringUtf8();
			if (((ByteString) ref).isValidUtf8()) {
				this.mobileName_ = s;
			}
			return s;
		}

		public ByteString getMobileNameBytes() {
			Object ref = this.mobileName_;
			if ((ref instanceof java.lang.String)) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);

				this.mobileName_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasSocVerison() {
			return (this.bitField0_ & 0x10) == 16;
		}

		public int getSocVerison() {
			return this.socVerison_;
		}

		public boolean hasCompatible() {
			return (this.bitField0_ & 0x20) == 32;
		}

		public boolean getCompatible() {
			return this.compatible_;
		}

		public boolean hasDiff() {
			return (this.bitField0_ & 0x40) == 64;
		}

		public int getDiff() {
			return this.diff_;
		}

		private void initFields() {
			this.pcCode_ = 0;
			this.pcName_ = "";
			this.mobileCode_ = 0;
			this.mobileName_ = "";
			this.socVerison_ = 0;
			this.compatible_ = true;
			this.diff_ = 0;
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if ((this.bitField0_ & 0x1) == 1) {
				output.writeInt32(1, this.pcCode_);
			}
			if ((this.bitField0_ & 0x2) == 2) {
				output.writeBytes(2, getPcNameBytes());
			}
			if ((this.bitField0_ & 0x4) == 4) {
				output.writeInt32(3, this.mobileCode_);
			}
			if ((this.bitField0_ & 0x8) == 8) {
				output.writeBytes(4, getMobileNameBytes());
			}
			if ((this.bitField0_ & 0x10) == 16) {
				output.writeInt32(5, this.socVerison_);
			}
			if ((this.bitField0_ & 0x20) == 32) {
				output.writeBool(6, this.compatible_);
			}
			if ((this.bitField0_ & 0x40) == 64) {
				output.writeInt32(7, this.diff_);
			}
			getUnknownFields().writeTo(output);
		}

		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0_ & 0x1) == 1) {
				size += com.google.protobuf.CodedOutputStream
						.computeInt32Size(1, this.pcCode_);
			}
			if ((this.bitField0_ & 0x2) == 2) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(2, getPcNameBytes());
			}
			if ((this.bitField0_ & 0x4) == 4) {
				size += com.google.protobuf.CodedOutputStream
						.computeInt32Size(3, this.mobileCode_);
			}
			if ((this.bitField0_ & 0x8) == 8) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(4, getMobileNameBytes());
			}
			if ((this.bitField0_ & 0x10) == 16) {
				size += com.google.protobuf.CodedOutputStream
						.computeInt32Size(5, this.socVerison_);
			}
			if ((this.bitField0_ & 0x20) == 32) {
				size += com.google.protobuf.CodedOutputStream
						.computeBoolSize(6, this.compatible_);
			}
			if ((this.bitField0_ & 0x40) == 64) {
				size += com.google.protobuf.CodedOutputStream
						.computeInt32Size(7, this.diff_);
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static VersionInfo parseFrom(ByteString data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static VersionInfo parseFrom(ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER
					.parseFrom(data, extensionRegistry);
		}

		public static VersionInfo parseFrom(byte[] data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static VersionInfo parseFrom(byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER
					.parseFrom(data, extensionRegistry);
		}

		public static VersionInfo parseFrom(InputStream input)
				throws IOException {
			return PARSER
					.parseFrom(input);
		}

		public static VersionInfo parseFrom(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseFrom(input, extensionRegistry);
		}

		public static VersionInfo parseDelimitedFrom(
				InputStream input)
				throws IOException {
			return PARSER
					.parseDelimitedFrom(input);
		}

		public static VersionInfo parseDelimitedFrom(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseDelimitedFrom(input, extensionRegistry);
		}

		public static VersionInfo parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static VersionInfo parseFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(
				Proto.VersionInfo prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		protected Builder newBuilderForType(
				com.google.protobuf.GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		static {
			defaultInstance = new VersionInfo(true);

			defaultInstance.initFields();
		}

		public static final class Builder extends
				com.google.protobuf.GeneratedMessage.Builder<Builder> implements
				Proto.VersionInfoOrBuilder {
			private int bitField0_;
			private int pcCode_;
			private Object pcName_ = "";
			private int mobileCode_;
			private Object mobileName_ = "";
			private int socVerison_;
			private boolean compatible_ = true;
			private int diff_;

			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return Proto.internal_static_Proto_VersionInfo_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return Proto.internal_static_Proto_VersionInfo_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								Proto.VersionInfo.class,
								Proto.VersionInfo.Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					com.google.protobuf.GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				boolean bool = VersionInfo.alwaysUseFieldBuilders;
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				this.pcCode_ = 0;
				this.bitField0_ &= -2;
				this.pcName_ = "";
				this.bitField0_ &= -3;
				this.mobileCode_ = 0;
				this.bitField0_ &= -5;
				this.mobileName_ = "";
				this.bitField0_ &= -9;
				this.socVerison_ = 0;
				this.bitField0_ &= -17;
				this.compatible_ = true;
				this.bitField0_ &= -33;
				this.diff_ = 0;
				this.bitField0_ &= -65;
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return Proto.internal_static_Proto_VersionInfo_descriptor;
			}

			public Proto.VersionInfo getDefaultInstanceForType() {
				return VersionInfo
						.getDefaultInstance();
			}

			public Proto.VersionInfo build() {
				Proto.VersionInfo result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public Proto.VersionInfo buildPartial() {
				Proto.VersionInfo result = new Proto.VersionInfo(
						this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1) {
					to_bitField0_ |= 1;
				}
				result.pcCode_ = this.pcCode_;
				if ((from_bitField0_ & 0x2) == 2) {
					to_bitField0_ |= 2;
				}
				result.pcName_ = this.pcName_;
				if ((from_bitField0_ & 0x4) == 4) {
					to_bitField0_ |= 4;
				}
				result.mobileCode_ = this.mobileCode_;
				if ((from_bitField0_ & 0x8) == 8) {
					to_bitField0_ |= 8;
				}
				result.mobileName_ = this.mobileName_;
				if ((from_bitField0_ & 0x10) == 16) {
					to_bitField0_ |= 16;
				}
				result.socVerison_ = this.socVerison_;
				if ((from_bitField0_ & 0x20) == 32) {
					to_bitField0_ |= 32;
				}
				result.compatible_ = this.compatible_;
				if ((from_bitField0_ & 0x40) == 64) {
					to_bitField0_ |= 64;
				}
				result.diff_ = this.diff_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(com.google.protobuf.Message other) {
				if ((other instanceof Proto.VersionInfo)) {
					return mergeFrom((Proto.VersionInfo) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(Proto.VersionInfo other) {
				if (other == VersionInfo
						.getDefaultInstance()) {
					return this;
				}
				if (other.hasPcCode()) {
					setPcCode(other.getPcCode());
				}
				if (other.hasPcName()) {
					this.bitField0_ |= 2;
					this.pcName_ = other.pcName_;
					onChanged();
				}
				if (other.hasMobileCode()) {
					setMobileCode(other.getMobileCode());
				}
				if (other.hasMobileName()) {
					this.bitField0_ |= 8;
					this.mobileName_ = other.mobileName_;
					onChanged();
				}
				if (other.hasSocVerison()) {
					setSocVerison(other.getSocVerison());
				}
				if (other.hasCompatible()) {
					setCompatible(other.getCompatible());
				}
				if (other.hasDiff()) {
					setDiff(other.getDiff());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				Proto.VersionInfo parsedMessage = null;
				try {
					parsedMessage = Proto.VersionInfo.PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					parsedMessage = (Proto.VersionInfo) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null)
						mergeFrom(parsedMessage);
				}
				return this;
			}

			public boolean hasPcCode() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public int getPcCode() {
				return this.pcCode_;
			}

			public Builder setPcCode(int value) {
				this.bitField0_ |= 1;
				this.pcCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearPcCode() {
				this.bitField0_ &= -2;
				this.pcCode_ = 0;
				onChanged();
				return this;
			}

			public boolean hasPcName() {
				return (this.bitField0_ & 0x2) == 2;
			}

			public String getPcName() {
				Object ref = this.pcName_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.pcName_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getPcNameBytes() {
				Object ref = this.pcName_;
				if ((ref instanceof String)) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					this.pcName_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setPcName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2;
				this.pcName_ = value;
				onChanged();
				return this;
			}

			public Builder clearPcName() {
				this.bitField0_ &= -3;
				this.pcName_ = Proto.VersionInfo
						.getDefaultInstance().getPcName();
				onChanged();
				return this;
			}

			public Builder setPcNameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2;
				this.pcName_ = value;
				onChanged();
				return this;
			}

			public boolean hasMobileCode() {
				return (this.bitField0_ & 0x4) == 4;
			}

			public int getMobileCode() {
				return this.mobileCode_;
			}

			public Builder setMobileCode(int value) {
				this.bitField0_ |= 4;
				this.mobileCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearMobileCode() {
				this.bitField0_ &= -5;
				this.mobileCode_ = 0;
				onChanged();
				return this;
			}

			public boolean hasMobileName() {
				return (this.bitField0_ & 0x8) == 8;
			}

			public String getMobileName() {
				Object ref = this.mobileName_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.mobileName_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getMobileNameBytes() {
				Object ref = this.mobileName_;
				if ((ref instanceof String)) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					this.mobileName_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setMobileName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 8;
				this.mobileName_ = value;
				onChanged();
				return this;
			}

			public Builder clearMobileName() {
				this.bitField0_ &= -9;
				this.mobileName_ = Proto.VersionInfo
						.getDefaultInstance().getMobileName();
				onChanged();
				return this;
			}

			public Builder setMobileNameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 8;
				this.mobileName_ = value;
				onChanged();
				return this;
			}

			public boolean hasSocVerison() {
				return (this.bitField0_ & 0x10) == 16;
			}

			public int getSocVerison() {
				return this.socVerison_;
			}

			public Builder setSocVerison(int value) {
				this.bitField0_ |= 16;
				this.socVerison_ = value;
				onChanged();
				return this;
			}

			public Builder clearSocVerison() {
				this.bitField0_ &= -17;
				this.socVerison_ = 0;
				onChanged();
				return this;
			}

			public boolean hasCompatible() {
				return (this.bitField0_ & 0x20) == 32;
			}

			public boolean getCompatible() {
				return this.compatible_;
			}

			public Builder setCompatible(boolean value) {
				this.bitField0_ |= 32;
				this.compatible_ = value;
				onChanged();
				return this;
			}

			public Builder clearCompatible() {
				this.bitField0_ &= -33;
				this.compatible_ = true;
				onChanged();
				return this;
			}

			public boolean hasDiff() {
				return (this.bitField0_ & 0x40) == 64;
			}

			public int getDiff() {
				return this.diff_;
			}

			public Builder setDiff(int value) {
				this.bitField0_ |= 64;
				this.diff_ = value;
				onChanged();
				return this;
			}

			public Builder clearDiff() {
				this.bitField0_ &= -65;
				this.diff_ = 0;
				onChanged();
				return this;
			}
		}
	}

	public static abstract interface DeviceInfoOrBuilder extends
			com.google.protobuf.MessageOrBuilder {

		public abstract boolean hasRooted();

		public abstract boolean getRooted();

		public abstract boolean hasDisplayWidth();

		public abstract int getDisplayWidth();

		public abstract boolean hasDisplayHeight();

		public abstract int getDisplayHeight();

		public abstract boolean hasSdPath();

		public abstract String getSdPath();

		public abstract ByteString getSdPathBytes();

		public abstract boolean hasDefPath();

		public abstract String getDefPath();

		public abstract ByteString getDefPathBytes();

		public abstract boolean hasSeparator();

		public abstract String getSeparator();

		public abstract ByteString getSeparatorBytes();
	}

	public static final class DeviceInfo extends
			com.google.protobuf.GeneratedMessage implements
			Proto.DeviceInfoOrBuilder {

		private static final DeviceInfo defaultInstance;
		private final com.google.protobuf.UnknownFieldSet unknownFields;
		private int bitField0_;
		public static final int ROOTED_FIELD_NUMBER = 1;
		private boolean rooted_;
		public static final int DISPLAYWIDTH_FIELD_NUMBER = 2;
		private int displayWidth_;
		public static final int DISPLAYHEIGHT_FIELD_NUMBER = 3;
		private int displayHeight_;
		public static final int SDPATH_FIELD_NUMBER = 4;
		private Object sdPath_;
		public static final int DEFPATH_FIELD_NUMBER = 5;
		private Object defPath_;
		public static final int SEPARATOR_FIELD_NUMBER = 6;
		private Object separator_;
		private byte memoizedIsInitialized;
		private int memoizedSerializedSize;
		private static final long serialVersionUID = 0L;

		public static com.google.protobuf.Parser<DeviceInfo> PARSER = new com.google.protobuf.AbstractParser<DeviceInfo>() {
			public Proto.DeviceInfo parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws com.google.protobuf.InvalidProtocolBufferException {
				return new DeviceInfo(input, extensionRegistry);
			}
		};

		public com.google.protobuf.Parser<DeviceInfo> getParserForType() {
			return PARSER;
		}

		private DeviceInfo(
				com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			this.unknownFields = builder.getUnknownFields();
		}

		private DeviceInfo(boolean noInit) {
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			this.unknownFields = com.google.protobuf.UnknownFieldSet
					.getDefaultInstance();
		}

		public static DeviceInfo getDefaultInstance() {
			return defaultInstance;
		}

		public DeviceInfo getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private DeviceInfo(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			this.memoizedIsInitialized = -1;
			this.memoizedSerializedSize = -1;
			initFields();

			com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet
					.newBuilder();

			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8:
						this.bitField0_ |= 1;
						this.rooted_ = input.readBool();
						break;
					case 16:
						this.bitField0_ |= 2;
						this.displayWidth_ = input.readInt32();
						break;
					case 24:
						this.bitField0_ |= 4;
						this.displayHeight_ = input.readInt32();
						break;
					case 34:
						this.bitField0_ |= 8;
						this.sdPath_ = input.readBytes();
						break;
					case 42:
						this.bitField0_ |= 16;
						this.defPath_ = input.readBytes();
						break;

					case 50:
						this.bitField0_ |= 32;
						this.separator_ = input.readBytes();
						break;

					default:
						if (parseUnknownField(input, unknownFields,
								extensionRegistry, tag))
							continue;
						done = true;
					}
				}
			}
			catch (com.google.protobuf.InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			}
			catch (IOException e) {
				throw new com.google.protobuf.InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return Proto.internal_static_Proto_DeviceInfo_descriptor;
		}

		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return Proto.internal_static_Proto_DeviceInfo_fieldAccessorTable
					.ensureFieldAccessorsInitialized(DeviceInfo.class,
							Builder.class);
		}

		public boolean hasRooted() {
			return (this.bitField0_ & 0x1) == 1;
		}

		public boolean getRooted() {
			return this.rooted_;
		}

		public boolean hasDisplayWidth() {
			return (this.bitField0_ & 0x2) == 2;
		}

		public int getDisplayWidth() {
			return this.displayWidth_;
		}

		public boolean hasDisplayHeight() {
			return (this.bitField0_ & 0x4) == 4;
		}

		public int getDisplayHeight() {
			return this.displayHeight_;
		}

		public boolean hasSdPath() {
			return (this.bitField0_ & 0x8) == 8;
		}

		public String getSdPath() {
			Object ref = this.sdPath_;
			if ((ref instanceof java.lang.String)) {
				return (String) ref;
			}
			String s = ((ByteString) ref).toStringUtf8();
			if (((ByteString) ref).isValidUtf8()) {
				this.sdPath_ = s;
			}
			return s;
		}

		public ByteString getSdPathBytes() {
			Object ref = this.sdPath_;
			if ((ref instanceof java.lang.String)) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);
				this.sdPath_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasDefPath() {
			return (this.bitField0_ & 0x10) == 16;
		}

		public String getDefPath() {
			Object ref = this.defPath_;
			if ((ref instanceof java.lang.String)) {
				return (String) ref;
			}
			String s = ((ByteString) ref).toStringUtf8();
			if (((ByteString) ref).isValidUtf8()) {
				this.defPath_ = s;
			}
			return s;
		}

		public ByteString getDefPathBytes() {
			Object ref = this.defPath_;
			if ((ref instanceof java.lang.String)) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);
				this.defPath_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasSeparator() {
			return (this.bitField0_ & 0x20) == 32;
		}

		public String getSeparator() {
			Object ref = this.separator_;
			if ((ref instanceof java.lang.String)) {
				return (String) ref;
			}
			String s = ((ByteString) ref).toStringUtf8();
			if (((ByteString) ref).isValidUtf8()) {
				this.separator_ = s;
			}
			return s;
		}

		public ByteString getSeparatorBytes() {
			Object ref = this.separator_;
			if ((ref instanceof java.lang.String)) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);
				this.separator_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		private void initFields() {
			this.rooted_ = false;
			this.displayWidth_ = 0;
			this.displayHeight_ = 0;
			this.sdPath_ = "";
			this.defPath_ = "";
			this.separator_ = "/";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if ((this.bitField0_ & 0x1) == 1) {
				output.writeBool(1, this.rooted_);
			}
			if ((this.bitField0_ & 0x2) == 2) {
				output.writeInt32(2, this.displayWidth_);
			}
			if ((this.bitField0_ & 0x4) == 4) {
				output.writeInt32(3, this.displayHeight_);
			}
			if ((this.bitField0_ & 0x8) == 8) {
				output.writeBytes(4, getSdPathBytes());
			}
			if ((this.bitField0_ & 0x10) == 16) {
				output.writeBytes(5, getDefPathBytes());
			}
			if ((this.bitField0_ & 0x20) == 32) {
				output.writeBytes(6, getSeparatorBytes());
			}
			getUnknownFields().writeTo(output);
		}

		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0_ & 0x1) == 1) {
				size += com.google.protobuf.CodedOutputStream
						.computeBoolSize(1, this.rooted_);
			}
			if ((this.bitField0_ & 0x2) == 2) {
				size += com.google.protobuf.CodedOutputStream
						.computeInt32Size(2, this.displayWidth_);
			}
			if ((this.bitField0_ & 0x4) == 4) {
				size += com.google.protobuf.CodedOutputStream
						.computeInt32Size(3, this.displayHeight_);
			}
			if ((this.bitField0_ & 0x8) == 8) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(4, getSdPathBytes());
			}
			if ((this.bitField0_ & 0x10) == 16) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(5, getDefPathBytes());
			}
			if ((this.bitField0_ & 0x20) == 32) {
				size += com.google.protobuf.CodedOutputStream
						.computeBytesSize(6, getSeparatorBytes());
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static DeviceInfo parseFrom(ByteString data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DeviceInfo parseFrom(
				ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER
					.parseFrom(data, extensionRegistry);
		}

		public static DeviceInfo parseFrom(byte[] data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DeviceInfo parseFrom(
				byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER
					.parseFrom(data, extensionRegistry);
		}

		public static DeviceInfo parseFrom(InputStream input)
				throws IOException {
			return PARSER
					.parseFrom(input);
		}

		public static DeviceInfo parseFrom(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseFrom(input, extensionRegistry);
		}

		public static DeviceInfo parseDelimitedFrom(
				InputStream input)
				throws IOException {
			return PARSER
					.parseDelimitedFrom(input);
		}

		public static DeviceInfo parseDelimitedFrom(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseDelimitedFrom(input, extensionRegistry);
		}

		public static DeviceInfo parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static DeviceInfo parseFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER
					.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(
				Proto.DeviceInfo prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		protected Builder newBuilderForType(
				com.google.protobuf.GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(
					parent);
			return builder;
		}

		static {
			defaultInstance = new DeviceInfo(true);

			defaultInstance.initFields();
		}

		public static final class Builder extends
				com.google.protobuf.GeneratedMessage.Builder<Builder> implements
				Proto.DeviceInfoOrBuilder {
			private int bitField0_;
			private boolean rooted_;
			private int displayWidth_;
			private int displayHeight_;
			private Object sdPath_ = "";

			private Object defPath_ = "";

			private Object separator_ = "/";

			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return Proto.internal_static_Proto_DeviceInfo_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return Proto.internal_static_Proto_DeviceInfo_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								Proto.DeviceInfo.class,
								Proto.DeviceInfo.Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					com.google.protobuf.GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				boolean bool = DeviceInfo.alwaysUseFieldBuilders;
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				this.rooted_ = false;
				this.bitField0_ &= -2;
				this.displayWidth_ = 0;
				this.bitField0_ &= -3;
				this.displayHeight_ = 0;
				this.bitField0_ &= -5;
				this.sdPath_ = "";
				this.bitField0_ &= -9;
				this.defPath_ = "";
				this.bitField0_ &= -17;
				this.separator_ = "/";
				this.bitField0_ &= -33;
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return Proto.internal_static_Proto_DeviceInfo_descriptor;
			}

			public Proto.DeviceInfo getDefaultInstanceForType() {
				return DeviceInfo
						.getDefaultInstance();
			}

			public Proto.DeviceInfo build() {
				Proto.DeviceInfo result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public Proto.DeviceInfo buildPartial() {
				Proto.DeviceInfo result = new Proto.DeviceInfo(
						this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;

				if ((from_bitField0_ & 0x1) == 1) {
					to_bitField0_ |= 1;
				}
				result.rooted_ = this.rooted_;
				if ((from_bitField0_ & 0x2) == 2) {
					to_bitField0_ |= 2;
				}
				result.displayWidth_ = this.displayWidth_;
				if ((from_bitField0_ & 0x4) == 4) {
					to_bitField0_ |= 4;
				}
				result.displayHeight_ = this.displayHeight_;
				if ((from_bitField0_ & 0x8) == 8) {
					to_bitField0_ |= 8;
				}
				result.sdPath_ = this.sdPath_;
				if ((from_bitField0_ & 0x10) == 16) {
					to_bitField0_ |= 16;
				}
				result.defPath_ = this.defPath_;
				if ((from_bitField0_ & 0x20) == 32) {
					to_bitField0_ |= 32;
				}
				result.separator_ = this.separator_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(com.google.protobuf.Message other) {
				if ((other instanceof Proto.DeviceInfo)) {
					return mergeFrom((Proto.DeviceInfo) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(Proto.DeviceInfo other) {
				if (other == DeviceInfo
						.getDefaultInstance()) {
					return this;
				}
				if (other.hasRooted()) {
					setRooted(other.getRooted());
				}
				if (other.hasDisplayWidth()) {
					setDisplayWidth(other.getDisplayWidth());
				}
				if (other.hasDisplayHeight()) {
					setDisplayHeight(other.getDisplayHeight());
				}
				if (other.hasSdPath()) {
					this.bitField0_ |= 8;
					this.sdPath_ = other.sdPath_;
					onChanged();
				}
				if (other.hasDefPath()) {
					this.bitField0_ |= 16;
					this.defPath_ = other.defPath_;
					onChanged();
				}
				if (other.hasSeparator()) {
					this.bitField0_ |= 32;
					this.separator_ = other.separator_;
					onChanged();
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				Proto.DeviceInfo parsedMessage = null;
				try {
					parsedMessage = Proto.DeviceInfo.PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					parsedMessage = (Proto.DeviceInfo) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null)
						mergeFrom(parsedMessage);
				}
				return this;
			}

			public boolean hasRooted() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public boolean getRooted() {
				return this.rooted_;
			}

			public Builder setRooted(boolean value) {
				this.bitField0_ |= 1;
				this.rooted_ = value;
				onChanged();
				return this;
			}

			public Builder clearRooted() {
				this.bitField0_ &= -2;
				this.rooted_ = false;
				onChanged();
				return this;
			}

			public boolean hasDisplayWidth() {
				return (this.bitField0_ & 0x2) == 2;
			}

			public int getDisplayWidth() {
				return this.displayWidth_;
			}

			public Builder setDisplayWidth(int value) {
				this.bitField0_ |= 2;
				this.displayWidth_ = value;
				onChanged();
				return this;
			}

			public Builder clearDisplayWidth() {
				this.bitField0_ &= -3;
				this.displayWidth_ = 0;
				onChanged();
				return this;
			}

			public boolean hasDisplayHeight() {
				return (this.bitField0_ & 0x4) == 4;
			}

			public int getDisplayHeight() {
				return this.displayHeight_;
			}

			public Builder setDisplayHeight(int value) {
				this.bitField0_ |= 4;
				this.displayHeight_ = value;
				onChanged();
				return this;
			}

			public Builder clearDisplayHeight() {
				this.bitField0_ &= -5;
				this.displayHeight_ = 0;
				onChanged();
				return this;
			}

			public boolean hasSdPath() {
				return (this.bitField0_ & 0x8) == 8;
			}

			public String getSdPath() {
				Object ref = this.sdPath_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.sdPath_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getSdPathBytes() {
				Object ref = this.sdPath_;
				if ((ref instanceof String)) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					this.sdPath_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setSdPath(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 8;
				this.sdPath_ = value;
				onChanged();
				return this;
			}

			public Builder clearSdPath() {
				this.bitField0_ &= -9;
				this.sdPath_ = Proto.DeviceInfo
						.getDefaultInstance().getSdPath();
				onChanged();
				return this;
			}

			public Builder setSdPathBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 8;
				this.sdPath_ = value;
				onChanged();
				return this;
			}

			public boolean hasDefPath() {
				return (this.bitField0_ & 0x10) == 16;
			}

			public String getDefPath() {
				Object ref = this.defPath_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.defPath_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getDefPathBytes() {
				Object ref = this.defPath_;
				if ((ref instanceof String)) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					this.defPath_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setDefPath(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 16;
				this.defPath_ = value;
				onChanged();
				return this;
			}

			public Builder clearDefPath() {
				this.bitField0_ &= -17;
				this.defPath_ = Proto.DeviceInfo
						.getDefaultInstance().getDefPath();
				onChanged();
				return this;
			}

			public Builder setDefPathBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 16;
				this.defPath_ = value;
				onChanged();
				return this;
			}

			public boolean hasSeparator() {
				return (this.bitField0_ & 0x20) == 32;
			}

			public String getSeparator() {
				Object ref = this.separator_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.separator_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getSeparatorBytes() {
				Object ref = this.separator_;
				if ((ref instanceof String)) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					this.separator_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setSeparator(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 32;
				this.separator_ = value;
				onChanged();
				return this;
			}

			public Builder clearSeparator() {
				this.bitField0_ &= -33;
				this.separator_ = Proto.DeviceInfo
						.getDefaultInstance().getSeparator();
				onChanged();
				return this;
			}

			public Builder setSeparatorBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 32;
				this.separator_ = value;
				onChanged();
				return this;
			}
		}
	}
}
