/*
 * Stand-in for the app's servers: the read-only catalogue (games, their scripts and apks, the toolbox banner,
 * hot words, command help, the newest version, seed posts) read from stubs/server/catalog.json, and the files it
 * points at, made when the server starts: solid PNGs, apks (a small zip), .mqe script packages and root.apk.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.mqm.MQCompiler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Catalogue {

    /** Every file the answers point at is served from here (path /files/<name>). */
    public static final String FILES_URL = "http://api.host.example/files/";

    final JsonObject mData;
    /** name -> bytes of every downloadable file, the catalogue's and the uploaded post images */
    final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> mGames = new LinkedHashMap<>();
    /** ScriptID -> script or app entry; each entry gets a "GameID" */
    final Map<Long, JsonObject> mScripts = new LinkedHashMap<>();

    public Catalogue(Path dataFile) throws IOException {
        mData = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : mData.getAsJsonArray("Games")) {
            JsonObject game = e.getAsJsonObject();
            mGames.put(game.get("GameID").getAsLong(), game);
            image(str(game, "Img"));
            images(game.getAsJsonArray("Shots"));
            if (game.has("Apk")) {
                mFiles.put(str(game, "Apk"), apk(str(game, "Apk")));
            }
            for (JsonElement s : game.getAsJsonArray("Scripts")) {
                JsonObject script = s.getAsJsonObject();
                script.addProperty("GameID", game.get("GameID").getAsLong());
                mScripts.put(script.get("ScriptID").getAsLong(), script);
                images(script.getAsJsonArray("Shots"));
                if (script.has("Mq")) {
                    mFiles.put(scriptFile(script), mqe(script));
                } else if (script.has("Apk")) {
                    mFiles.put(str(script, "Apk"), apk(str(script, "Apk")));
                }
            }
        }
        for (JsonElement e : mData.getAsJsonArray("TopAdInfo")) {
            image(str(e.getAsJsonObject(), "Img"));
        }
        String attachment = str(mData.getAsJsonObject("Version"), "Attachment");
        mFiles.put(attachment, apk(attachment));
        mFiles.put("avatar.png", png("avatar.png"));
        mFiles.put("root.apk", apk("root.apk"));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String url(String name) {
        return name.isEmpty() ? "" : FILES_URL + name;
    }

    static String[] urls(JsonArray names) {
        List<String> list = new ArrayList<>();
        if (names != null) {
            for (JsonElement e : names) {
                list.add(url(e.getAsString()));
            }
        }
        return list.toArray(new String[0]);
    }

    /** The .mqe package name of a script entry. */
    static String scriptFile(JsonObject script) {
        return "script-" + script.get("ScriptID").getAsLong() + ".mqe";
    }

    /** "Size" / "GameSize" as shown in the toolbox: the apk's real size. */
    String size(String file) {
        byte[] b = mFiles.get(file);
        return b == null ? "" : String.format("%.1fKB", b.length / 1024.0);
    }

    private void image(String name) throws IOException {
        if (!name.isEmpty()) {
            mFiles.put(name, png(name));
        }
    }

    private void images(JsonArray names) throws IOException {
        if (names != null) {
            for (JsonElement e : names) {
                image(e.getAsString());
            }
        }
    }

    /** A 96x96 solid PNG; the colour comes from the name, so different pictures look different. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An apk stand-in: a zip holding one text entry (nothing installs it under Robolectric). */
    static byte[] apk(String name) throws IOException {
        return zip(new String[]{"assets/about.txt"}, new byte[][]{("stand-in package " + name).getBytes(StandardCharsets.UTF_8)});
    }

    /**
     * A script package in the engine stand-in's .mqe format: a zip of <name>(<id>).prop (GBK JSON with Name and id),
     * .mq (the click script), .atc (what the engine runs: the script compiled by the engine stand-in's MQCompiler),
     * .ui (no options) and .rtd (the usage page).
     */
    static byte[] mqe(JsonObject script) throws IOException {
        String id = String.valueOf(script.get("ScriptID").getAsLong());
        String name = str(script, "ScriptName");
        String base = name + "(" + id + ")";
        JsonObject prop = new JsonObject();
        prop.addProperty("Name", name);
        prop.addProperty("id", id);
        List<String> lines = new ArrayList<>();
        for (JsonElement line : script.getAsJsonArray("Mq")) {
            lines.add(line.getAsString());
        }
        byte[] mq = (String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] atc = (String.join("\n", MQCompiler.translate(lines)) + "\n").getBytes(StandardCharsets.UTF_8);
        String rtd = "<html><body><h3>" + name + "</h3><p>" + str(script, "ScriptDesc") + "</p></body></html>";
        return zip(new String[]{base + ".prop", base + ".mq", base + ".atc", base + ".ui", base + ".rtd"},
                new byte[][]{prop.toString().getBytes(Charset.forName("GBK")), mq, atc, new byte[0],
                        rtd.getBytes(StandardCharsets.UTF_8)});
    }

    private static byte[] zip(String[] names, byte[][] contents) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < names.length; i++) {
                zip.putNextEntry(new ZipEntry(names[i]));
                zip.write(contents[i]);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
