/*
 * Sends HTTP requests through HttpURLConnection and returns response bodies as strings or writes
 * them to files. Most request paths build the address by prefixing getBaseUrl(), which reads the
 * project URL from the injected ConfigProperties. Those paths also attach a Cookie made of the
 * JSESSIONID and CASTGC values from the TicketDetail singleton. The connect, sendJsonData and
 * upload methods turn the response stream into text through getReturn, which maps a null stream to
 * an empty string. The download methods copy the stream into a local file and return false when no
 * stream came back.
 */
package net.weldetra.util.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.ticket.domain.TicketDetail;
import net.weldetra.util.convert.CustomJackson;

import org.apache.commons.io.IOUtils;
import org.jivesoftware.smack.util.StringUtils;

/**
 * httpClient
 */
@Singleton
public class Client implements ClientInterface {

    /**
     * properties
     */
    @Inject ConfigProperties properties;
    /**
     * json util
     */
    CustomJackson jackson = new CustomJackson();
    /**
     * 基础路径
     */
    public String baseUrl;

    private final String TAG = getClass().getName();

    @Inject public Client() {

    }

    /**
     * This only fills the public baseUrl field; requests take their prefix from getBaseUrl, which
     * reads the injected properties.
     */
    public void init(ConfigProperties configProperties){
        this.baseUrl = configProperties.getProjectUrl();
    }

    /**
     * Sends js as the body of a GET request to the base URL plus url; an empty js writes no body
     * at all.
     */
    public String connect(String url, String js)
            throws IOException {
        return getReturn(doConnect(url, "GET", js));
    }

    /**
     * post with header
     * @param url
     * @param js
     * @param headers
     * @return
     * @throws IOException
     */
    public String connect(String url, String js, Map<String, String> headers) throws IOException {
        // Sends a POST with the extra headers. The content type is passed as empty, so a
        // Content-Type header is set only if headers carries one.
        return getReturn(doConnect(url, "POST", js, "", headers));
    }

    /**
     * send json data to server
     * @param url
     * @param o
     * @return
     * @throws IOException
     */
    public String sendJsonData(String url, Object o) throws IOException{
        // The object is serialized with CustomJackson, and the request is labelled as UTF-8 JSON.
        String params = jackson.writeValueAsString(o);
        return getReturn(doConnect(url, "POST", params, "application/json;charset=UTF-8", null));
    }

    public String connect(String url) throws IOException {
        // The empty string encodes to zero bytes, so doConnect writes no body and this is a plain
        // GET.
        return getReturn(doConnect(url, "GET", ""));
    }

    public String upload(String url,String name,File file) throws IOException {
        return getReturn(doUpload(url,name,file,null));
    }

    public String upload(String url,String name,File file,String fileName) throws IOException {
        return getReturn(doUpload(url,name,file,fileName));
    }

    public boolean download(String url,String path,String js)
            throws IOException {
        // The target file is opened, which creates or truncates it, before the request is made. A
        // non-200 reply therefore still leaves an empty file at path.
        OutputStream output = new FileOutputStream(path);
        try {
            InputStream is = doDownload(url, js.getBytes("UTF-8"));
            if (is == null) {
                return false;
            } else {
                IOUtils.copy(is, output);
                is.close();
                return true;
            }
        } finally {
            // This runs on every exit, including the false return and any IOException from the
            // request.
            output.close();
        }
    }

    public boolean download(String url, String path) throws IOException {
        OutputStream output = new FileOutputStream(path);
        try {
            // Unlike the other download, url is used as a complete address, with no base URL and
            // no session cookie.
            InputStream is = doDownload(url);
            if (is == null) {
                return false;
            } else {
                IOUtils.copy(is, output);
                is.close();
                return true;
            }
        } finally {
            output.close();
        }
    }

    /**
     * 上传文件
     */
    private InputStream doUpload(String url,String name,File f,String fileName) throws IOException {
        TicketDetail ticket = TicketDetail.getInstance();
        String sourceFileName = f.getPath();
        String filename=null;
        if(fileName==null){
            // Without an explicit fileName, the part is named after the last path segment:
            // /sdcard/a/log.txt gives log.txt. A path with no slash keeps the whole path, because
            // lastIndexOf returns -1 and substring then starts at 0.
            filename = sourceFileName.substring(sourceFileName.lastIndexOf("/") + 1);
        }else{
            filename=fileName;
        }

        /* 定义数据分隔线 */
        String LINE_END = "\r\n";
        String PREFIX = "--";
        // A random UUID serves as the multipart boundary. The same value must appear in the
        // Content-Type header and around the file part.
        String BOUNDARY = UUID.randomUUID().toString();
        java.net.URL serverUrl = new java.net.URL(getBaseUrl() + url);
        HttpURLConnection httpURLConnection =(HttpURLConnection) serverUrl.openConnection();
        /* 允许Input、Output，不使用Cache */
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setUseCaches(false);
        /* 设置传送的method=POST */
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setConnectTimeout(30000);
        /* setRequestProperty */
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        httpURLConnection.setRequestProperty("Charset", "UTF-8");
        httpURLConnection.setRequestProperty("Content-Type",
                "multipart/form-data;boundary=" + BOUNDARY);
        httpURLConnection.setRequestProperty("Cookie", "JSESSIONID="+ticket.getJsessionid()+"; CASTGC=" + ticket.getTgt());

        /* 设置DataOutputStream */
        DataOutputStream dos = new DataOutputStream(
                httpURLConnection.getOutputStream());
        // Writes one form-data part by hand: the opening boundary line, the part headers, a blank
        // line, then the raw file bytes. The part is always labelled text/plain, whatever the file
        // holds.
        dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
        dos.writeBytes("Content-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + filename + "\"" + LINE_END);
        dos.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END);
        dos.writeBytes("Content-Transfer-Encoding: 8bit" + LINE_END);
        dos.writeBytes(LINE_END);
        /* 取得文件的FileInputStream */
        FileInputStream fis = new FileInputStream(sourceFileName);
        /* 设置每次写入8192bytes */
        int bufferSize = 8192;
        byte[] buffer = new byte[bufferSize];

        int length = -1;
        /* 从文件读取数据至缓冲区 */
        try {
            // Copies the file in chunks of up to 8192 bytes; the last read may be shorter, so only
            // length bytes are written each time.
            while ((length = fis.read(buffer)) != -1) {
                /* 将资料写入DataOutputStream中 */
                dos.write(buffer,0,length);
            }
        } finally {
            fis.close();
        }
        dos.writeBytes(LINE_END);
        dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
        dos.flush();
        dos.close();
        // Only a 200 reply yields the body stream; any other code returns null, which getReturn
        // turns into an empty string.
        int res =httpURLConnection.getResponseCode();
        if(res == HttpURLConnection.HTTP_OK)
            return  httpURLConnection.getInputStream();
        return null;
    }

    /**
     * 下载文件
     * @param url
     * @param js
     * @return
     * @throws IOException
     */
    public InputStream doDownload(String url,byte[] js) throws IOException {

        TicketDetail ticket = TicketDetail.getInstance();
        java.net.URL serverUrl = new java.net.URL(getBaseUrl() + url);
        HttpURLConnection httpURLConnection =(HttpURLConnection) serverUrl.openConnection();
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        httpURLConnection.setReadTimeout(60000);
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestProperty("Cookie", "JSESSIONID="+ticket.getJsessionid()+"; CASTGC=" + ticket.getTgt());
        httpURLConnection.connect();
        if (js.length > 0) {
            OutputStream out = httpURLConnection.getOutputStream();
            out.write(js);
            out.flush();
            out.close();
        }
        int res =httpURLConnection.getResponseCode();
        // Non-200 replies return null rather than throwing, and the download methods report that
        // as false.
        if(res == HttpURLConnection.HTTP_OK){
            return httpURLConnection.getInputStream();
        }else{
            return null;
        }
    }

    /**
     * 下载文件(直接get不传参数)
     * @param url
     * @return
     * @throws IOException
     */
    public InputStream doDownload(String url) throws IOException {

        TicketDetail.getInstance();
        // The address is taken as given; getBaseUrl is not prefixed here.
        java.net.URL serverUrl = new java.net.URL(url);
        HttpURLConnection httpURLConnection =(HttpURLConnection) serverUrl.openConnection();
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        httpURLConnection.setReadTimeout(60000);
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.connect();
        int res =httpURLConnection.getResponseCode();
        if(res == HttpURLConnection.HTTP_OK){
            return httpURLConnection.getInputStream();
        }else{
            return null;
        }
    }

    private InputStream doConnect(String url, String method, String js)
            throws IOException {
        return doConnect(url, method, js, "", null);
    }

    /**
     * 执行交互
     * @param url
     * @param method
     * @param js
     * @param contentType
     * @param headers
     * @return
     * @throws IOException
     */
    private InputStream doConnect(String url, String method, String js, String contentType, Map<String, String> headers) throws IOException {
        TicketDetail ticket = TicketDetail.getInstance();
        java.net.URL serverUrl = new java.net.URL(getBaseUrl() + url);
        HttpURLConnection httpURLConnection =(HttpURLConnection) serverUrl.openConnection();
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        if(StringUtils.isNotEmpty(contentType))
            httpURLConnection.setRequestProperty("Content-Type", contentType);
        // Extra headers are applied before the Cookie header, and setRequestProperty replaces a
        // value with the same key. A Cookie entry in headers is therefore overwritten by the
        // session cookie set below.
        if(null != headers && !headers.isEmpty()){
            Set<String>  keys = headers.keySet();
            for (String key : keys) {
                httpURLConnection.setRequestProperty(key, headers.get(key));
            }
        }
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setReadTimeout(60000);
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestProperty("Cookie", "JSESSIONID="+ticket.getJsessionid()+"; CASTGC=" + ticket.getTgt());

        // The body is encoded as UTF-8; an empty js gives zero bytes, and then no output stream is
        // opened.
        byte[] sendbyte = js.getBytes("UTF-8");
        httpURLConnection.connect();
        if (sendbyte.length > 0) {
            OutputStream out = httpURLConnection.getOutputStream();
            out.write(sendbyte);
            out.flush();
            out.close();
        }
        // Unlike doUpload and doDownload, this does not check the response code. For a status of
        // 400 or above, getInputStream throws an IOException, which reaches the caller.
        return httpURLConnection.getInputStream();
    }

    private String getReturn(InputStream in) throws IOException {
        // A null stream is logged and becomes an empty string, so callers cannot tell it apart
        // from an empty response body.
        if(in == null) {
            Log.e("getDownloadStr", "inputstream  is  null !!!!");
            Log.e("[Sion Log]", "inputstream  is  null !!!! ");
            return "";
        }
        InputStreamReader isr = new InputStreamReader(in, "utf-8");
        BufferedReader br = new BufferedReader(isr);
        // The whole body is returned, every line of it; an empty body gives "".
        String ret = IOUtils.toString(br);
        br.close();
        isr.close();
        in.close();
        return ret;
    }

    @Override
    public String getBaseUrl() {
        // The URL is read anew on every call, so a Client whose properties was never injected
        // fails with NullPointerException on its first request.
        return properties.getProjectUrl();
    }
}
