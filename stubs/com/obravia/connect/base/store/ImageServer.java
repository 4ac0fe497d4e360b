// Stand-in for the AI image server (host hidden in ImageApiHelper): a local HTTP server on 127.0.0.1 that does the
// plain work for the paths the app calls, answering in the formats the app parses.
package com.obravia.connect.base.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * POST /login (form username, password) gives {"access_token": ..., "token_type": "bearer"}. Every other path needs
 * "Authorization: Bearer <token>", else 401 {"detail": "Not authenticated"}. Multipart paths:
 * /image/upload/ (base64_image) keeps the image and gives {"result": id}; /instance_segmentation/ (image = id or
 * Base64) gives {"result": [{"mask", "box", "aclass", "score"}, ...]}, one entry per connected region that differs
 * from the border colour; /salient_segment gives {"result": mask of all such pixels}; /inpaint/ (image, mask, config)
 * fills the masked pixels from their neighbours; /photo_to_cartoon/ (image, config) gives the image posterised.
 * Images travel as Base64 PNG. The config each path received is kept for callers to read.
 */
public class ImageServer {
    private final HttpServer server;
    private final String username;
    private final String password;
    private final String token = UUID.randomUUID().toString();
    private final Map<String, BufferedImage> images = new ConcurrentHashMap<>();
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private volatile int logins;

    public ImageServer(String username, String password) throws IOException {
        this.username = username;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The first part of the address (scheme and host, ending before the port), as ImageApiHelper joins it. */
    public String hostPrefix() {
        return "http://127.0.0.1:";
    }

    public String port() {
        return String.valueOf(server.getAddress().getPort());
    }

    public int loginCount() {
        return logins;
    }

    public int uploadCount() {
        return images.size();
    }

    /** The config part the given path last received, or null. */
    public String lastConfig(String path) {
        return configs.get(path);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/login")) {
                Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (username.equals(form.get("username")) && password.equals(form.get("password"))) {
                    logins++;
                    reply(ex, 200, "{\"access_token\": \"" + token + "\", \"token_type\": \"bearer\"}");
                } else {
                    reply(ex, 401, "{\"detail\": \"Incorrect username or password\"}");
                }
                return;
            }
            if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                reply(ex, 401, "{\"detail\": \"Not authenticated\"}");
                return;
            }
            Map<String, String> parts = parseMultipart(ex);
            if (parts.containsKey("config")) {
                configs.put(path, parts.get("config"));
            }
            switch (path) {
                case "/image/upload/": {
                    String id = UUID.randomUUID().toString();
                    images.put(id, decode(parts.get("base64_image")));
                    reply(ex, 200, "{\"result\": \"" + id + "\"}");
                    break;
                }
                case "/instance_segmentation/":
                    reply(ex, 200, "{\"result\": " + segment(image(parts.get("image"))) + "}");
                    break;
                case "/salient_segment":
                    reply(ex, 200, "{\"result\": \"" + encode(salient(image(parts.get("image")))) + "\"}");
                    break;
                case "/inpaint/":
                    reply(ex, 200, "{\"result\": \"" + encode(inpaint(image(parts.get("image")), decode(parts.get("mask")))) + "\"}");
                    break;
                case "/photo_to_cartoon/":
                    reply(ex, 200, "{\"result\": \"" + encode(posterise(image(parts.get("image")))) + "\"}");
                    break;
                default:
                    reply(ex, 404, "{\"detail\": \"Not Found\"}");
            }
        } catch (Exception e) {
            reply(ex, 400, "{\"detail\": \"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /** An id of a kept upload, or the image itself in Base64. */
    private BufferedImage image(String value) throws IOException {
        BufferedImage kept = images.get(value);
        return kept != null ? kept : decode(value);
    }

    private static boolean isForeground(BufferedImage img, int x, int y, int border) {
        return colourDistance(img.getRGB(x, y), border) > 48;
    }

    private static int colourDistance(int a, int b) {
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff)) + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff));
    }

    /** The colour most common along the image's border. */
    private static int borderColour(BufferedImage img) {
        Map<Integer, Integer> counts = new HashMap<>();
        int w = img.getWidth(), h = img.getHeight();
        for (int x = 0; x < w; x++) {
            counts.merge(img.getRGB(x, 0), 1, Integer::sum);
            counts.merge(img.getRGB(x, h - 1), 1, Integer::sum);
        }
        for (int y = 0; y < h; y++) {
            counts.merge(img.getRGB(0, y), 1, Integer::sum);
            counts.merge(img.getRGB(w - 1, y), 1, Integer::sum);
        }
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }

    private static String segment(BufferedImage img) throws IOException {
        int w = img.getWidth(), h = img.getHeight();
        int border = borderColour(img);
        int[] label = new int[w * h];
        StringBuilder out = new StringBuilder("[");
        int regions = 0;
        for (int start = 0; start < w * h; start++) {
            if (label[start] != 0 || !isForeground(img, start % w, start / w, border)) {
                continue;
            }
            regions++;
            List<Integer> region = new ArrayList<>();
            ArrayList<Integer> stack = new ArrayList<>();
            stack.add(start);
            label[start] = regions;
            int xmin = w, ymin = h, xmax = 0, ymax = 0;
            while (!stack.isEmpty()) {
                int p = stack.remove(stack.size() - 1);
                region.add(p);
                int x = p % w, y = p / w;
                xmin = Math.min(xmin, x); xmax = Math.max(xmax, x);
                ymin = Math.min(ymin, y); ymax = Math.max(ymax, y);
                int[][] next = {{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}};
                for (int[] n : next) {
                    if (n[0] >= 0 && n[0] < w && n[1] >= 0 && n[1] < h && label[n[1] * w + n[0]] == 0
                            && isForeground(img, n[0], n[1], border)) {
                        label[n[1] * w + n[0]] = regions;
                        stack.add(n[1] * w + n[0]);
                    }
                }
            }
            BufferedImage mask = new BufferedImage(xmax - xmin + 1, ymax - ymin + 1, BufferedImage.TYPE_INT_ARGB);
            for (int p : region) {
                mask.setRGB(p % w - xmin, p / w - ymin, 0xffffffff);
            }
            if (regions > 1) {
                out.append(", ");
            }
            out.append("{\"mask\": \"").append(encode(mask)).append("\", \"box\": {\"xmin\": ").append(xmin)
                    .append(", \"ymin\": ").append(ymin).append(", \"xmax\": ").append(xmax).append(", \"ymax\": ")
                    .append(ymax).append("}, \"aclass\": {\"id\": 2, \"name\": \"object\"}, \"score\": ")
                    .append((float) region.size() / ((xmax - xmin + 1) * (ymax - ymin + 1))).append("}");
        }
        return out.append("]").toString();
    }

    private static BufferedImage salient(BufferedImage img) {
        int border = borderColour(img);
        BufferedImage mask = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                mask.setRGB(x, y, isForeground(img, x, y, border) ? 0xffffffff : 0);
            }
        }
        return mask;
    }

    /** Masked pixels (mask alpha > 0) are filled ring by ring with the mean of their already known neighbours. */
    private static BufferedImage inpaint(BufferedImage img, BufferedImage mask) {
        int w = img.getWidth(), h = img.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        boolean[] unknown = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.setRGB(x, y, img.getRGB(x, y));
                unknown[y * w + x] = x < mask.getWidth() && y < mask.getHeight() && (mask.getRGB(x, y) >>> 24) != 0;
            }
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            boolean[] filled = new boolean[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (!unknown[y * w + x]) {
                        continue;
                    }
                    int n = 0, a = 0, r = 0, g = 0, b = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int nx = x + dx, ny = y + dy;
                            if (nx >= 0 && nx < w && ny >= 0 && ny < h && !unknown[ny * w + nx]) {
                                int c = out.getRGB(nx, ny);
                                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                                n++;
                            }
                        }
                    }
                    if (n > 0) {
                        out.setRGB(x, y, (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n));
                        filled[y * w + x] = true;
                        changed = true;
                    }
                }
            }
            for (int i = 0; i < filled.length; i++) {
                if (filled[i]) {
                    unknown[i] = false;
                }
            }
        }
        return out;
    }

    /** Each colour channel is cut to four levels. */
    private static BufferedImage posterise(BufferedImage img) {
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                int r = ((c >> 16) & 0xff) / 64 * 85, g = ((c >> 8) & 0xff) / 64 * 85, b = (c & 0xff) / 64 * 85;
                out.setRGB(x, y, (c & 0xff000000) | r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    private static BufferedImage decode(String base64) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        if (img == null) {
            throw new IOException("not an image");
        }
        return img;
    }

    private static String encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The text parts of a multipart/form-data body, by name. */
    private static Map<String, String> parseMultipart(HttpExchange ex) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            parts.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return parts;
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
