/*
 * Stand-in for the PC editor, which is another program and can't be had here: a small PC peer of the
 * phone's connection service (connection.service.ConnectionService), built on the app's own Proto and Raw.
 * It finds the phone by UDP (SCAN to 127.0.0.1:9098, the answer comes to 9099), connects as a USB peer to
 * 127.0.0.1:10088 (frames of a 4-byte length plus a Proto.Message), sends its VersionInfo, takes FIRST_MEET,
 * keeps the heartbeat on a second socket, and sends the PC's requests. Every message the phone sends is
 * queued for next()/await() and, when a printer is set (main), printed. All traffic stays on 127.0.0.1.
 * Run main() with commands (README); tests drive scan(), connect(), send()/ask()/putFiles() and await().
 */
package pcpeer;

import com.zalrezo.mobileanjian.connection.proto.Proto;
import com.zalrezo.mobileanjian.connection.proto.Raw;
import com.zalrezo.mobileanjian.connection.service.ServiceConstants;
import com.google.protobuf.ByteString;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PcPeer implements Closeable {

    public static final String HOST = ServiceConstants.LOCAL_HOST;
    public static final String PC_NAME = "pc-peer";

    private final Socket mSocket;
    private final DataInputStream mInput;
    private final OutputStream mOutput;
    private final Proto.Message mFirstMeet;
    private final BlockingQueue<Proto.Message> mReceived = new LinkedBlockingQueue<>();
    private Socket mHbSocket;
    private volatile PrintStream mPrinter;
    private volatile boolean mClosed;
    private volatile boolean mBeating;

    /**
     * Sends SCAN to the phone's UDP port and returns its answer ("BRAND MODEL"), or null when none comes
     * within timeoutMs (the phone answers only while no PC is connected).
     */
    public static String scan(int timeoutMs) throws IOException {
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(HOST, ServiceConstants.UDP_PORT_PC))) {
            socket.setSoTimeout(timeoutMs);
            byte[] data = Proto.Message.newBuilder().setAction(Proto.Message.ActionType.SCAN).build().toByteArray();
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(HOST), ServiceConstants.UDP_PORT_MOBILE));
            byte[] buf = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                return null;
            }
            return Proto.Message.parseFrom(Arrays.copyOf(buf, packet.getLength())).getInfo();
        }
    }

    /**
     * Connects as a USB peer, sends VersionInfo{pcCode, pcName} and waits up to timeoutMs for FIRST_MEET.
     */
    public static PcPeer connect(String pcName, int pcCode, int timeoutMs) throws IOException {
        return new PcPeer(pcName, pcCode, timeoutMs);
    }

    /** As the tests connect: the default name and version, up to 30 s for FIRST_MEET (a slow machine). */
    public static PcPeer connect() throws IOException {
        return connect(PC_NAME, ServiceConstants.SOCKET_VERSION, 30000);
    }

    private PcPeer(String pcName, int pcCode, int timeoutMs) throws IOException {
        mSocket = new Socket(HOST, ServiceConstants.SERVER_PORT);
        try {
            mInput = new DataInputStream(mSocket.getInputStream());
            mOutput = mSocket.getOutputStream();
            send(Proto.Message.newBuilder().setAction(Proto.Message.ActionType.FIRST_MEET)
                    .setVersionInfo(Proto.VersionInfo.newBuilder().setPcCode(pcCode).setPcName(pcName)).build());
            mSocket.setSoTimeout(timeoutMs);
            mFirstMeet = read();
            mSocket.setSoTimeout(0);
        } catch (IOException e) {
            mSocket.close();
            throw e;
        }
        Thread reader = new Thread("pc-peer reader") {
            @Override
            public void run() {
                try {
                    while (true) {
                        Proto.Message message = read();
                        print("<- " + describe(message));
                        mReceived.add(message);
                    }
                } catch (IOException e) {
                    if (!mClosed) {
                        print("<- link closed (" + e + ")");
                        mClosed = true;
                    }
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    public Proto.Message getFirstMeet() {
        return mFirstMeet;
    }

    /**
     * Prints each message the phone sends from now on (null: none).
     */
    public void setPrinter(PrintStream printer) {
        mPrinter = printer;
    }

    /**
     * Opens the second socket the phone takes as the heartbeat: raw Message{DEFAULT,"HB packet"} bytes
     * (no length) every 250 ms; what the phone sends on it is read and dropped. Ends with close().
     */
    public void startHeartBeat() throws IOException {
        mBeating = true;
        mHbSocket = new Socket(HOST, ServiceConstants.SERVER_PORT);
        final InputStream in = mHbSocket.getInputStream();
        final OutputStream out = mHbSocket.getOutputStream();
        final byte[] packet = Proto.Message.newBuilder().setAction(Proto.Message.ActionType.DEFAULT)
                .setInfo("HB packet").build().toByteArray();
        Thread beat = new Thread("pc-peer heartbeat") {
            @Override
            public void run() {
                try {
                    while (!mClosed) {
                        if (mBeating) {
                            out.write(packet);
                            out.flush();
                        }
                        while (in.available() > 0) {
                            in.skip(in.available());
                        }
                        Thread.sleep(250);
                    }
                } catch (IOException | InterruptedException e) {
                    if (!mClosed) {
                        print("heartbeat ended (" + e + ")");
                    }
                }
            }
        };
        beat.setDaemon(true);
        beat.start();
    }

    /**
     * Stops sending heartbeats but keeps their socket open, as a PC that hangs: the phone ends the link
     * after about 4 s.
     */
    public void stopHeartBeat() {
        mBeating = false;
    }

    public synchronized void send(Proto.Message message) throws IOException {
        ByteBuffer buffer = new Raw(message).toByteBuffer();
        mOutput.write(buffer.array(), 0, buffer.limit());
        mOutput.flush();
    }

    /**
     * Sends a request (state ASK) with the given info (may be null).
     */
    public void ask(Proto.Message.ActionType action, String info) throws IOException {
        Proto.Message.Builder builder = Proto.Message.newBuilder().setAction(action);
        if (info != null) {
            builder.setInfo(info);
        }
        send(builder.build());
    }

    /**
     * UPLOAD_FILE: each entry is a name under the phone's defPath and its content.
     */
    public void putFiles(Map<String, byte[]> files) throws IOException {
        send(Proto.Message.newBuilder().setAction(Proto.Message.ActionType.UPLOAD_FILE)
                .addAllFile(toFiles(files)).build());
    }

    /**
     * Proto.File entries for name -> content (the file list of UPLOAD_FILE, UPLOAD_SCRIPT).
     */
    public static List<Proto.File> toFiles(Map<String, byte[]> files) {
        List<Proto.File> list = new ArrayList<>();
        for (Map.Entry<String, byte[]> entry : files.entrySet()) {
            list.add(Proto.File.newBuilder().setFileName(entry.getKey()).setFileData(ByteString.copyFrom(entry.getValue()))
                    .setFileSize(entry.getValue().length).build());
        }
        return list;
    }

    /**
     * The next message from the phone, or null after timeoutMs.
     */
    public Proto.Message next(long timeoutMs) {
        try {
            return mReceived.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /**
     * The next message with this action, dropping the others before it; null after timeoutMs.
     */
    public Proto.Message await(Proto.Message.ActionType action, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        Proto.Message message;
        do {
            message = next(Math.max(1, end - System.currentTimeMillis()));
        } while (message != null && message.getAction() != action);
        return message;
    }

    /**
     * True after close() or once the phone has ended the link.
     */
    public boolean isClosed() {
        return mClosed;
    }

    /**
     * Sends EXIT, then closes the sockets.
     */
    public void exit() throws IOException {
        ask(Proto.Message.ActionType.EXIT, null);
        close();
    }

    @Override
    public void close() throws IOException {
        mClosed = true;
        mSocket.close();
        if (mHbSocket != null) {
            mHbSocket.close();
        }
    }

    /**
     * A small script named name(id): .prop (GBK json with "Name" and "id"), .mq (about 3 s of taps) and .rtd.
     */
    public static Map<String, byte[]> sampleScript(String name, String id) {
        String base = name + "(" + id + ")";
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put(base + ".prop", ("{\"Name\":\"" + name + "\",\"id\":\"" + id + "\"}").getBytes(Charset.forName("GBK")));
        files.put(base + ".mq", "For 10\nTap 100 , 200\nDelay 300\nNext\n".getBytes(StandardCharsets.UTF_8));
        files.put(base + ".rtd", ("<html><body><h1>" + name + "</h1><p>pc-peer sample</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        return files;
    }

    public static String describe(Proto.Message m) {
        StringBuilder sb = new StringBuilder(m.getAction() + " " + m.getState());
        if (m.getErrorCode() != Proto.Message.ErrorCode.NO_ERR) {
            sb.append(" ").append(m.getErrorCode());
        }
        if (m.hasInfo()) {
            String info = m.getInfo();
            sb.append(" info=").append(info.length() > 300 ? info.substring(0, 300) + "..." : info);
        }
        if (m.getStrListCount() > 0) {
            sb.append(" strList(").append(m.getStrListCount()).append(")=")
                    .append(m.getStrListList().subList(0, Math.min(5, m.getStrListCount())));
        }
        for (Proto.File f : m.getFileList()) {
            sb.append(" file=").append(f.getFileName()).append("(").append(f.getFileData().size()).append(" bytes)");
        }
        if (m.hasVersionInfo()) {
            Proto.VersionInfo v = m.getVersionInfo();
            sb.append(" version{compatible=").append(v.getCompatible()).append(" diff=").append(v.getDiff())
                    .append(" mobileCode=").append(v.getMobileCode()).append(" mobileName=").append(v.getMobileName())
                    .append(" socVersion=").append(v.getSocVerison()).append("}");
        }
        if (m.hasDeviceInfo()) {
            Proto.DeviceInfo d = m.getDeviceInfo();
            sb.append(" device{rooted=").append(d.getRooted()).append(" ").append(d.getDisplayWidth()).append("x")
                    .append(d.getDisplayHeight()).append(" sdPath=").append(d.getSdPath()).append(" defPath=")
                    .append(d.getDefPath()).append("}");
        }
        return sb.toString();
    }

    private Proto.Message read() throws IOException {
        byte[] buf = new byte[mInput.readInt()];
        mInput.readFully(buf);
        return Proto.Message.parseFrom(buf);
    }

    private void print(String line) {
        PrintStream printer = mPrinter;
        if (printer != null) {
            printer.println(line);
        }
    }

    /*------------------------------ command line ------------------------------*/

    private static final String HELP = String.join("\n",
            "scan                      UDP SCAN, prints the phone's answer",
            "connect [pcName]          USB link on 127.0.0.1:10088, prints FIRST_MEET, starts the heartbeat",
            "sample [name] [id]        UPLOAD_FILE of a small script name(id).prop/.mq/.rtd (default demo(1))",
            "put <localFile>...        UPLOAD_FILE of local files, by their names",
            "run <prop> | stop         RUN_SCRIPT / STOP_SCRIPT (prop: a name under the phone's defPath)",
            "ui <prop> | rtd <prop>    UI_PREVIEW / RTD_PREVIEW",
            "version | packages | scripts   GET_VERSION / GET_PACKAGES / SHOW_MOBILE_SCRIPTS",
            "ask <ACTION> [info]       any request, e.g. ask GET_FILE demo(1).mq, ask PAUSE_SCRIPT",
            "wait <ms>                 wait, printing what comes",
            "exit                      EXIT and close the link",
            "demo                      scan, connect, sample, run, wait 1000, stop, ui, rtd, exit",
            "quit");

    /**
     * Commands come from the arguments (separated by ";") or, without arguments, from standard input.
     */
    public static void main(String[] args) throws Exception {
        Cli cli = new Cli(System.out);
        if (args.length > 0) {
            for (String command : String.join(" ", args).split(";")) {
                cli.run(command.trim());
            }
        } else {
            System.out.println(HELP);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                cli.run(line.trim());
            }
        }
        if (cli.mPeer != null) {
            cli.mPeer.close();
        }
    }

    private static class Cli {

        private final PrintStream mOut;
        private PcPeer mPeer;

        Cli(PrintStream out) {
            mOut = out;
        }

        private void run(String line) {
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : null;
            try {
                switch (w[0]) {
                    case "":
                    case "quit":
                        break;
                    case "scan":
                        String phone = scan(3000);
                        mOut.println(phone != null ? "phone: " + phone : "no answer");
                        break;
                    case "connect":
                        if (mPeer != null) {
                            mPeer.close();
                        }
                        mPeer = connect(arg != null ? arg : PC_NAME, ServiceConstants.SOCKET_VERSION, 5000);
                        mOut.println("<- " + describe(mPeer.getFirstMeet()));
                        mPeer.setPrinter(mOut);
                        mPeer.startHeartBeat();
                        break;
                    case "sample":
                        String[] s = arg != null ? arg.split("\\s+") : new String[0];
                        mPeer.putFiles(sampleScript(s.length > 0 ? s[0] : "demo", s.length > 1 ? s[1] : "1"));
                        reply(Proto.Message.ActionType.UPLOAD_FILE);
                        break;
                    case "put":
                        Map<String, byte[]> files = new LinkedHashMap<>();
                        for (String name : arg.split("\\s+")) {
                            Path path = Paths.get(name);
                            files.put(path.getFileName().toString(), Files.readAllBytes(path));
                        }
                        mPeer.putFiles(files);
                        reply(Proto.Message.ActionType.UPLOAD_FILE);
                        break;
                    case "run":
                        request(Proto.Message.ActionType.RUN_SCRIPT, arg);
                        break;
                    case "stop":
                        request(Proto.Message.ActionType.STOP_SCRIPT, null);
                        break;
                    case "ui":
                        request(Proto.Message.ActionType.UI_PREVIEW, arg);
                        break;
                    case "rtd":
                        request(Proto.Message.ActionType.RTD_PREVIEW, arg);
                        break;
                    case "version":
                        request(Proto.Message.ActionType.GET_VERSION, null);
                        break;
                    case "packages":
                        request(Proto.Message.ActionType.GET_PACKAGES, null);
                        break;
                    case "scripts":
                        request(Proto.Message.ActionType.SHOW_MOBILE_SCRIPTS, null);
                        break;
                    case "ask":
                        String[] a = arg.split("\\s+", 2);
                        request(Proto.Message.ActionType.valueOf(a[0]), a.length > 1 ? a[1] : null);
                        break;
                    case "wait":
                        Thread.sleep(Long.parseLong(arg));
                        break;
                    case "exit":
                        mPeer.exit();
                        mPeer = null;
                        break;
                    case "demo":
                        String prop = "demo(1).prop";
                        for (String command : new String[]{"scan", "connect", "sample demo 1", "run " + prop, "wait 1000",
                                "stop", "ui " + prop, "rtd " + prop, "exit"}) {
                            mOut.println("> " + command);
                            run(command);
                        }
                        break;
                    default:
                        mOut.println(HELP);
                        break;
                }
            } catch (Exception e) {
                mOut.println(line + ": " + e);
            }
        }

        private void request(Proto.Message.ActionType action, String info) throws IOException {
            mPeer.ask(action, info);
            reply(action);
        }

        // waits for the reply to a request (the reader thread prints every message)
        private void reply(Proto.Message.ActionType action) {
            if (mPeer.await(action, 5000) == null) {
                mOut.println("(no " + action + " reply within 5 s)");
            }
        }
    }
}
