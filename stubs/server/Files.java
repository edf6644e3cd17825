package server;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Part of the replacement of the app's own server: uploads (avatars, licence and car pictures,
 * posts' pictures and videos, OSS puts) are kept in a folder while it runs and served back under
 * /files/NAME, an address on picUrl, which is the server's own address when the app is pointed at it.
 */
public final class Files {
    private Files() {
    }

    static void register() {
        Server.under("/files", req -> {
            File file = new File(Server.uploads(), new File(req.rest).getName());
            return file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : Ans.fail("no such file");
        });
    }

    /** Keeps the content under a new name (with the original's ending) and answers its path, /files/NAME. */
    public static String keep(String originalName, byte[] content) throws IOException {
        String name = new File(originalName).getName();
        int dot = name.lastIndexOf('.');
        String stored = Store.newId() + (dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : "");
        java.nio.file.Files.write(new File(Server.uploads(), stored).toPath(), content);
        return "/files/" + stored;
    }

    /** The whole address of a kept file's path. */
    public static String url(String path) {
        return path.startsWith("/") ? Server.base + path : path;
    }

    static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".html")) {
            return "text/html;charset=utf-8";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
