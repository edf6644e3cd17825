package server;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Part of the replacement of the app's own server: uploads (avatars, licence and car pictures,
 * posts' pictures and videos, OSS puts) are kept in a folder while it runs and served back under
 * /files/NAME, an address on picUrl, which is the server's own address when the app is pointed at it;
 * the seed's pictures are placeholders under /static, /shop and /mall (and the insurers' and stores'
 * logos under /app/im, CarFilesShop).
 */
public final class Files {
    private Files() {
    }

    static void register() {
        Server.under("/files", req -> {
            File file = new File(Server.uploads(), new File(req.rest).getName());
            return file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : Ans.fail("no such file");
        });
        for (String seeded : new String[]{"/static", "/shop", "/mall"}) {
            Server.under(seeded, req -> req.rest.matches(".+\\.(png|jpg|jpeg|gif)") ? placeholder(req.rest) : Ans.fail("no such file"));
        }
    }

    /**
     * The seed's pictures (/static/NAME.png): the real server's art can't be had, so each is a plain
     * placeholder, one solid colour that its name picks.
     */
    static byte[] placeholder(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, colour);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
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
