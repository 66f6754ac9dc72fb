package xau.stub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of one area of the stand-in server (see StubServer): the images the avatar view loads.
 * GET /images/<name> and GET /images/<dir>/<name> serve the files under stubs/data/images (the
 * folder is taken from the system property xau.stub.images when set). A name that is missing, or
 * that tries to leave the folder, is a 404, so the app shows its placeholder.
 */
final class CommonRoutes {
    static void register(StubServer server) {
        StubServer.Handler images = CommonRoutes::image;
        server.route("GET", "/images/*", images);
        for (String dir : imageDirs()) {
            server.route("GET", "/images/" + dir + "/*", images);
        }
    }

    static Path imageRoot() {
        return Paths.get(System.getProperty("xau.stub.images", "stubs/data/images")).toAbsolutePath().normalize();
    }

    /** Sub-folders of the image folder, each served under /images/<dir>/. */
    static String[] imageDirs() {
        try (var entries = Files.list(imageRoot())) {
            return entries.filter(Files::isDirectory).map(p -> p.getFileName().toString()).toArray(String[]::new);
        } catch (IOException e) {
            return new String[0];
        }
    }

    static Object image(StubServer.Request request) throws Exception {
        Path root = imageRoot();
        Path file = root.resolve(request.path.substring("/images/".length())).normalize();
        if (!file.startsWith(root) || file.equals(root) || !Files.isRegularFile(file)) {
            throw new StubServer.Failure(404, Map.of("success", false, "message", "no such image: " + request.path));
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return new StubServer.Raw(type, Files.readAllBytes(file));
    }
}
