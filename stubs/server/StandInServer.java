/*
 * Stand-in for the app's backend (the PHP scripts it calls and the hosts it loads images and
 * routes from), which can't be had. It runs in-process on a free loopback port and keeps its
 * data in memory (Store); reference data comes from data.properties beside this file.
 */
package server;

import com.sytenex.jobs.UrlProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Routes each request to the handler registered under its whole path (less leading slashes) or
 * else under its script name (the last segment less its extension: "/x/check_user_block.php" is
 * "check_user_block"), and serves uploaded files back at the paths Store gave them.
 */
public class StandInServer extends NanoHTTPD {
    /** The handler groups; a new group is one more line here. */
    static final HandlerGroup[] GROUPS = {
            new StartHandlers(),
            new LoginHandlers(),
            new JobHandlers(),
            new ProfileHandlers(),
            new ResponseHandlers(),
            new AccomplishmentHandlers(),
            new AppliedHandlers(),
            new DetailHandlers(),
            new ListingHandlers(),
            new EmployerHandlers(),
            new ApplicantHandlers(),
    };

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private String baseUrl;

    public StandInServer() {
        super("127.0.0.1", 0);
        for (HandlerGroup group : GROUPS) {
            group.register(handlers, store);
        }
    }

    /** Listens on a free port and points the app at it through the jobs.server setting. */
    @Override
    public void start() throws IOException {
        super.start(SOCKET_READ_TIMEOUT, true);
        baseUrl = "http://127.0.0.1:" + getListeningPort() + "/";
        System.setProperty(UrlProvider.SERVER_SETTING, baseUrl);
    }

    @Override
    public void stop() {
        super.stop();
        System.clearProperty(UrlProvider.SERVER_SETTING);
    }

    /** "http://127.0.0.1:PORT/" once started. */
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            String path = session.getUri().replaceAll("/+", "/").replaceFirst("^/", "");
            byte[] upload = store.upload(path);
            if (upload != null) {
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(path), new ByteArrayInputStream(upload), upload.length);
            }
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, List<String>> param : session.getParameters().entrySet()) {
                params.put(param.getKey(), param.getValue().get(0));
            }
            Map<String, byte[]> uploads = new HashMap<>();
            for (Map.Entry<String, String> file : files.entrySet()) {
                // An empty part has no temp file: its path is "".
                byte[] bytes = file.getValue().isEmpty() ? new byte[0] : Files.readAllBytes(Paths.get(file.getValue()));
                if (params.get(file.getKey()) == null) {
                    // A text part with its own Content-Type (httpmime's StringBody(String), in its
                    // default charset ISO-8859-1): NanoHTTPD keeps it as a file with no value.
                    params.put(file.getKey(), new String(bytes, StandardCharsets.ISO_8859_1));
                } else {
                    uploads.put(file.getKey(), bytes);
                }
            }
            String name = path.replaceFirst(".*/", "").replaceFirst("\\.[^.]*$", "");
            Handler handler = handlers.containsKey(path) ? handlers.get(path) : handlers.get(name);
            if (handler == null) {
                System.err.println("stand-in server: no handler for " + session.getMethod() + " /" + path);
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "No handler for " + path);
            }
            String reply = handler.handle(new Request(name, session.getMethod().name(), params, uploads, session.getRemoteIpAddress()));
            String type = reply.startsWith("<") ? "text/xml" : reply.startsWith("[") || reply.startsWith("{") ? "application/json" : MIME_PLAINTEXT;
            return newFixedLengthResponse(Response.Status.OK, type + "; charset=UTF-8", reply);
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }
}
