/*
 * Hub stand-in: a plain replacement for the home hub that the app logs in to. It is not the hub's
 * software; it speaks the hub's side of the app's protocol on this machine only:
 * - TCP 6524: framed messages FC cmd len data chk FB. It checks the hub ID (GETID) and the password
 *   (CHECKPASSWORD) against accounts.properties and answers OKPASS or NOPASS (NOID for an ID it does
 *   not know), answers the database request with A6_SET_DB, and prints every frame it receives,
 *   decoded. It also takes the unframed FF .. FE device frames. Connections stay open unless
 *   dropConnections closes them; pause refuses new ones until resume.
 * - HTTP 9923: GET /a6db-download-smarthome/<id> answers the file <id>.db of its data folder.
 *
 * Run: java stubs/hub/HubStandIn.java [data folder, default stubs/hub] [address, default 127.0.0.1]
 */
package hub;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HubStandIn {
    public static final int FRAME_PORT = 6524;
    public static final int HTTP_PORT = 9923;

    static final int GETID = 0x99, CHECKPASSWORD = 0x96, OKPASS = 0x95, NOPASS = 0x94, NOID = 0x98;
    static final int SMARTHOME = 0x51, A6_GET_DB = 1, A6_SET_DB = 2, A6_START_SCENE = 3;
    static final int A6_SEND_ABUS = 0x49, SETGPIO = 0x80;

    private final File dataFolder;
    private final Properties accounts = new Properties();
    private final List<String> received = new ArrayList<>();
    private final List<Socket> clients = new ArrayList<>();
    private InetAddress host;
    private ServerSocket frames;

    public HubStandIn(File dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        try (InputStream in = new FileInputStream(new File(dataFolder, "accounts.properties"))) {
            accounts.load(in);
        }
    }

    public static void main(String[] args) throws IOException {
        new HubStandIn(new File(args.length > 0 ? args[0] : "stubs/hub")).start(args.length > 1 ? args[1] : "127.0.0.1");
    }

    /** Listens on both ports of the given address; the servers run on their own threads. */
    public void start(String address) throws IOException {
        host = InetAddress.getByName(address);
        listen();

        HttpServer http = HttpServer.create(new InetSocketAddress(host, HTTP_PORT), 0);
        http.createContext("/a6db-download-smarthome/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File db = new File(dataFolder, path.substring(path.lastIndexOf('/') + 1) + ".db");
            byte[] body = db.isFile() ? Files.readAllBytes(db.toPath()) : new byte[0];
            int status = db.isFile() ? 200 : 404;
            log("HTTP GET " + path + " -> " + status);
            exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        log("listening on " + address + ":" + FRAME_PORT + " (frames) and :" + HTTP_PORT + " (database)");
    }

    /** Takes frame connections, each on its own thread. */
    private void listen() throws IOException {
        ServerSocket server = frames = new ServerSocket(FRAME_PORT, 50, host);
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    synchronized (clients) {
                        clients.add(client);
                    }
                    Thread connection = new Thread(() -> serve(client), "hub connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "hub frames");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Closes every frame connection, as a hub that restarts does. */
    public void dropConnections() throws IOException {
        synchronized (clients) {
            for (Socket client : clients) {
                client.close();
            }
            clients.clear();
        }
    }

    /** Refuses frame connections, as a hub that is off does, until resume. */
    public void pause() throws IOException {
        frames.close();
    }

    public void resume() throws IOException {
        listen();
    }

    /** Every line printed so far, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void log(String line) {
        synchronized (received) {
            received.add(line);
        }
        System.out.println("hub: " + line);
    }

    private void serve(Socket client) {
        String hubId = null;
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            int start;
            while ((start = in.read()) != -1) {
                if (start == 0xFF) {
                    deviceFrame(in);
                    continue;
                }
                if (start != 0xFC) {
                    log(String.format("stray byte %02X", start));
                    continue;
                }
                int cmd = in.readUnsignedByte();
                byte[] data = new byte[in.readUnsignedByte()];
                in.readFully(data);
                int chk = in.readUnsignedByte();
                int stop = in.readUnsignedByte();
                if (stop != 0xFB || chk != checksum(cmd, data)) {
                    log(String.format("bad frame cmd=%02X data=%s chk=%02X stop=%02X", cmd, hex(data), chk, stop));
                    continue;
                }
                hubId = frame(cmd, data, hubId, out);
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    /** Handles one framed message; answers where the hub answers and returns the logged-in ID. */
    private String frame(int cmd, byte[] data, String hubId, OutputStream out) throws IOException {
        switch (cmd) {
            case GETID:
                long id = 0;
                for (int i = data.length - 1; i >= 0; i--) {
                    id = (id << 8) | (data[i] & 0xFF);
                }
                hubId = String.valueOf(id);
                boolean known = accounts.containsKey(hubId);
                log("GETID id=" + hubId + (known ? "" : " -> NOID"));
                if (!known) {
                    reply(out, NOID);
                    return null;
                }
                return hubId;
            case CHECKPASSWORD:
                String password = new String(data, "ISO-8859-9");
                if (hubId == null) {
                    log("CHECKPASSWORD password=" + password + " without a hub ID: no answer");
                    return null;
                }
                boolean right = password.equals(accounts.getProperty(hubId));
                log("CHECKPASSWORD password=" + password + " -> " + (right ? "OKPASS" : "NOPASS"));
                reply(out, right ? OKPASS : NOPASS);
                return hubId;
            case SMARTHOME:
                if (data.length == 1 && data[0] == A6_GET_DB) {
                    log("A6_GET_DB -> A6_SET_DB");
                    reply(out, SMARTHOME, A6_SET_DB);
                } else if (data.length == 2 && data[0] == A6_START_SCENE) {
                    log("A6_START_SCENE scene=" + (data[1] & 0xFF));
                } else {
                    log("SMARTHOME data=" + hex(data));
                }
                return hubId;
            case A6_SEND_ABUS:
                boolean abusOk = data.length == 8 && (data[0] & 0xFF) == 0xFF && (data[7] & 0xFF) == 0xFE
                        && sum(data, 1, 6) == (data[6] & 0xFF);
                log(abusOk ? String.format("ABUS kind=%02X device=%d object=%d value=%d", data[1], data[3], data[4], data[5])
                        : "bad ABUS frame " + hex(data));
                return hubId;
            case SETGPIO:
                log("SETGPIO channel=" + (data[0] & 0xFF) + " status=" + (data[1] & 0xFF));
                return hubId;
            default:
                log(String.format("frame cmd=%02X data=%s", cmd, hex(data)));
                return hubId;
        }
    }

    /** An unframed FF .. FE device frame; an eight-byte one is the RF (A-link) frame. */
    private void deviceFrame(DataInputStream in) throws IOException {
        byte[] frame = new byte[32];
        frame[0] = (byte) 0xFF;
        int length = 1;
        int b;
        do {
            b = in.readUnsignedByte();
            frame[length++] = (byte) b;
        } while ((b != 0xFE || length < 8) && length < frame.length);
        boolean ok = sum(frame, 1, length - 2) == (frame[length - 2] & 0xFF);
        if (length == 8 && ok) {
            log("RF cmd=" + (frame[1] & 0xFF) + " id=" + (frame[3] & 0xFF));
        } else {
            log("device frame " + hex(java.util.Arrays.copyOf(frame, length)) + (ok ? "" : " (bad checksum)"));
        }
    }

    private static int checksum(int cmd, byte[] data) {
        return (cmd + data.length + sum(data, 0, data.length)) & 0xFF;
    }

    /** The low byte of the sum of bytes from..to-1. */
    private static int sum(byte[] bytes, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    private static void reply(OutputStream out, int cmd, int... data) throws IOException {
        byte[] body = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            body[i] = (byte) data[i];
        }
        byte[] frame = new byte[body.length + 5];
        frame[0] = (byte) 0xFC;
        frame[1] = (byte) cmd;
        frame[2] = (byte) body.length;
        System.arraycopy(body, 0, frame, 3, body.length);
        frame[frame.length - 2] = (byte) checksum(cmd, body);
        frame[frame.length - 1] = (byte) 0xFB;
        out.write(frame);
        out.flush();
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02X", b & 0xFF));
        }
        return s.toString();
    }
}
