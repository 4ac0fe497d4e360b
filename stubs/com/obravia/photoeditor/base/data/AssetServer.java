// Stand-in for the editor's asset server (fonts, font previews, sticker packs), which can't be reached here:
// a small HTTP server on 127.0.0.1 that serves the files under a folder.
package com.obravia.photoeditor.base.data;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves GET /path from root/path. A request for name.zip where root holds a folder "name" but no
 * such file gets that folder zipped on the fly, its entries under "name/". Anything else is 404.
 * The address to give AssetStore's setting is url().
 */
public class AssetServer {
    private final HttpServer server;
    private final File root;

    public AssetServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        byte[] body = null;
        if (file.getPath().startsWith(root.getCanonicalPath())) {
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else if (file.getName().endsWith(".zip")) {
                File folder = new File(file.getParentFile(), file.getName().substring(0, file.getName().length() - 4));
                if (folder.isDirectory()) {
                    body = zip(folder);
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = folder.listFiles(File::isFile);
            Arrays.sort(files);
            for (File f : files) {
                zip.putNextEntry(new ZipEntry(folder.getName() + "/" + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
