/*
 * Wraps an OSS client bound to one fixed bucket, using temporary credentials fetched over HTTP and
 * kept in static fields so every instance shares them. Construction checks whether the stored
 * token is missing or close to expiring, refreshes it if so, and then builds the client with those
 * credentials. Each public call then issues one request against the bucket. Failures are printed
 * and reported as false or an empty string rather than thrown, except for stream close errors in
 * the two download methods.
 */
package com.zalrezo.cloudstorage;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zalrezo.mobileanjian.ipc.utils.CLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The endpoint, bucket and credential fields are static, so a token fetched by one instance is
 * reused by later ones until it nears expiry.
 */
public class OssStub {
	private static final String STS_URL = "http://api.scriptcloud.example/api/GetStoragetToken?Data=cloud";	
	private static String m_Endpoint = "http://oss.aliyuncs.com/";
	private static String m_AccessKeyId="";
	private static String m_AccessKeySecret="";
	private static String m_StsToken="";
	/**
	 * Token lifetime in seconds, counted from m_lStartTime; zero means no token has been fetched
	 * yet.
	 */
	private static int m_iExpireTime=0;
	private static long m_lStartTime=0;
	private static String m_BucketName = "scriptcloud-storage";
	private OSS m_Oss;
	
    /**
     * Each byte becomes two characters from the 16-character table, low nibble first and then high
     * nibble; for example, byte 0x41 gives chars[1] then chars[4], "YO". The bytes come from the
     * platform default charset.
     */
    private String str2HexStr(String szText) {    
        char[] chars = "UYMJOLWNTRABCDEF".toCharArray();      
        StringBuilder sb = new StringBuilder("");    
        byte[] bs = szText.getBytes();    
        int bit;      
        for (int i = 0; i < bs.length; i++) {          
            bit = (bs[i] & 0x0f);          
            sb.append(chars[bit]);         
            bit = (bs[i] & 0xf0) >> 4;          
            sb.append(chars[bit]);        
        }      
        return sb.toString();    
    }  
	
	/**
	 * Inverse of str2HexStr: for each pair, the second character supplies the high nibble and the
	 * first the low nibble, so "YO" gives 4*16+1 = 65. A trailing odd character is ignored because
	 * the length is halved.
	 */
	private String hexStr2Str(String hexStr)
	{
	    String str = "UYMJOLWNTRABCDEF";
	    char[] hexs = hexStr.toCharArray();
	    byte[] bytes = new byte[hexStr.length() / 2];
	    int n;

	    for (int i = 0; i < bytes.length; i++) {
	        n = str.indexOf(hexs[2 * i + 1]) * 16 + str.indexOf(hexs[2 * i]);
	        bytes[i] = (byte) (n & 0xff);
	    }
	    return new String(bytes);
	}

	
	private OssStub() {

		long lCurrentTime = System.currentTimeMillis()/1000;
		long lUsedTime = lCurrentTime - m_lStartTime;
		// Refreshes when no token exists or fewer than 120 seconds remain; e.g. with Expiration
		// 3600, a new instance created 3500 s after the fetch sees 100 left and refreshes.
		if (  m_iExpireTime ==0 || (m_iExpireTime-lUsedTime)<120 ){			
			UpdateToken();
		}	
		
		// The credentials are read only after the possible refresh, so the client gets the newest
		// token; if the refresh failed, the previous or empty values are used.
		OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(m_AccessKeyId, m_AccessKeySecret, m_StsToken);
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(5 * 1000); // 连接超时
		conf.setSocketTimeout(5 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		conf.setHttpDnsEnable(false); // 不走SDK内置的HTTPDNS固定IP，按域名解析
		
		OSSLog.disableLog();
		m_Oss = new OSSClient(com.zalrezo.mobileanjian.application.BaseApplication.getInstance(), m_Endpoint, credentialProvider, conf);
	
	}
	
	/**
	 * The response is JSON whose "Data" field holds an encoded inner JSON object with the key id,
	 * secret, security token and lifetime. On a parse error the static fields are left unchanged.
	 */
	private void UpdateToken(){		
			CloudStorageUtil util = new CloudStorageUtil();

			String szResponseDate = util.doGetReq(STS_URL);

			
			try {
				JSONObject json = new JSONObject(szResponseDate);
				String szData = json.getString("Data");
				szData = hexStr2Str(szData);
				
				json = new JSONObject(szData);
				
				m_AccessKeyId = json.getString("AccessKeyId");
				m_AccessKeySecret = json.getString("AccessKeySecret");
				m_StsToken = json.getString("SecurityToken");
				m_iExpireTime = json.getInt("Expiration");
				// The start time is taken locally at receipt, so the lifetime is measured from
				// when this device got the token.
				m_lStartTime =  System.currentTimeMillis()/1000;
				
				CLog.e(CloudStorageConstants.TAG,"UpdateToken--->m_AccessKeyId:"+m_AccessKeyId+";m_lStartTime:"+m_lStartTime);	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		
	}
	
	public boolean PutObjectFromBuffer(String szObjectKey, String szBuffer) {		

		boolean bRetVal = false;
		// Uses the platform default charset to turn the text into the uploaded bytes.
		byte[] uploadData = szBuffer.getBytes();
		PutObjectRequest put = new PutObjectRequest(m_BucketName, szObjectKey, uploadData);
	
		try {
			m_Oss.putObject(put);
			bRetVal = true;
		} catch (ClientException e) {
			// 请求异常
			e.printStackTrace();
		} catch (ServiceException e) {
			// 服务异常
			e.printStackTrace();
		}
		
		return bRetVal;
	}
	
	public boolean PutObjectFromFile(String szObjectKey, String szFileNamePath) {
		boolean bRetVal = false;
		
		PutObjectRequest put = new PutObjectRequest(m_BucketName, szObjectKey, szFileNamePath);	
		
		try {
			m_Oss.putObject(put);
			bRetVal = true;
		} catch (ClientException e) {
			// 请求异常
			e.printStackTrace();
		} catch (ServiceException e) {
			// 服务异常
			e.printStackTrace();
		}
		
		return bRetVal;
	}
	
	/**
	 * Returns the object body as text, or "" if the request or read fails. Only an IOException
	 * from closing a stream escapes to the caller.
	 */
	public String GetObjectToBuffer(String szObjectKey) throws IOException {

		String szObjectContent = "";
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		
		GetObjectRequest get = new GetObjectRequest(m_BucketName, szObjectKey);
		
		try {
			GetObjectResult getResult = m_Oss.getObject(get);

			// 获取Object的输入流
			inputStream = getResult.getObjectContent();
			baos = new ByteArrayOutputStream();
			// Copies one byte at a time until end of stream, then decodes the whole buffer with
			// the platform default charset.
			while (true) {
				int i = inputStream.read();
				if (i == -1)
					break;

				baos.write(i);
			}
			szObjectContent = baos.toString();
			
			
		} catch (ClientException e) {
			// 请求异常
			e.printStackTrace();
		} catch (ServiceException e) {
				// 服务异常
			e.printStackTrace();
		}catch (IOException ex){
			ex.printStackTrace();
		} finally {
			// baos 需要关闭
			if (inputStream != null) {
				inputStream.close();
			}
			if (baos != null) {
				baos.close();
			}
		}
		return szObjectContent;
	}
	
	/**
	 * Returns true only after the whole body has been written and flushed. Any existing file at
	 * the path is deleted first, so a failed download can leave a partial or empty file behind.
	 */
	public boolean GetObjectToFile(String szObjectKey, String szFilePathName) throws IOException {
		boolean bRetVal = false;		
		OutputStream output = null;
		InputStream inputStream = null;
		
		GetObjectRequest get = new GetObjectRequest(m_BucketName, szObjectKey);
		
		try {
			GetObjectResult getResult = m_Oss.getObject(get);

			// 获取Object的输入流
			inputStream = getResult.getObjectContent();
			File file = new File(szFilePathName);
	        if (file.exists()){
	           file.delete();
	        }

	        file.createNewFile();
	        output = new FileOutputStream(file);
	        byte[] buffer = new byte[8192];
	        while (true) {
	                int ch = inputStream.read(buffer);
	                if (ch == -1) {
	                    break;
	                }
	                output.write(buffer, 0, ch);
	            }
	        output.flush();
	        bRetVal = true;
					
		} catch (ClientException e) {
			// 请求异常
			e.printStackTrace();
		} catch (ServiceException e) {
				// 服务异常
			e.printStackTrace();
		}catch (IOException ex){
			ex.printStackTrace();
		} finally {
			// output 需要关闭
			if (inputStream != null) {
				inputStream.close();
			}
			if (output != null) {
				output.close();
			}
		}
		
		return bRetVal;
	}
	
	public boolean DeleteObject(String szObjectKey){
		boolean bRetVal = false;
		// 创建删除请求
		DeleteObjectRequest delete = new DeleteObjectRequest(m_BucketName, szObjectKey);
		try {
		    // 删除
		    DeleteObjectResult deleteResult = m_Oss.deleteObject(delete);
		    // Only HTTP 204 No Content counts as a successful delete; any other status returns
		    // false.
		    if ( deleteResult.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT ){
				bRetVal = true;
		    }

		} catch (ClientException e) {
		    // 本地异常如网络异常等
			e.printStackTrace();
		} catch (ServiceException e) {
		    // 服务异常
			e.printStackTrace();
		}
		
		return bRetVal;
	}
	
	public String GetSignedUrl(String szObjectKey){
		String szUrl = "";
		try {
			// The expiry argument is 300 * 24 * 3600 = 25,920,000 seconds, i.e. 300 days.
			szUrl = m_Oss.presignConstrainedObjectURL(m_BucketName, szObjectKey, 300 * 24 * 3600l);
		} catch (ClientException e) {
			// 请求异常
			e.printStackTrace();
		}
		
		return szUrl;
	}
	
	public boolean IsObjectExist(String szToFindPath,String szObjectKey){
		boolean bRetVal = false;
		try {
            //判断文件是否存在
			bRetVal =  m_Oss.doesObjectExist(m_BucketName, szObjectKey);
        } catch (ClientException e) {
            // 请求异常
			e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
			e.printStackTrace();
        }
		return bRetVal;
	}
	
}
