// Stand-in for the app's API server, which can't be had here: it serves the endpoints of
// UrlHelpers on 127.0.0.1 at a free port, for the app's tests. Registered people come from a
// JSON data file and are kept in memory, keyed by mobile number. The API key it accepts is the
// system property "stubserver.apikey", by default the key the app sends.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaldabex.covid19wb.helpers.Constants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    private static final String PREFIX = "/api/v1";

    private final String apiKey = System.getProperty("stubserver.apikey", Constants.ApiKeys.APIKEYDATA);
    private final Map<String, JsonObject> people = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, JsonObject> lastLocations = new HashMap<>();
    private final HttpServer server;

    public ApiServer(Path peopleFile) throws IOException {
        for (JsonElement person : JsonParser.parseString(Files.readString(peopleFile)).getAsJsonArray()) {
            people.put(person.getAsJsonObject().get("mobileNumber").getAsString(), person.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PREFIX + "/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public synchronized String lastCodeSent(String mobile) {
        return lastCodes.get(mobile);
    }

    public synchronized JsonObject person(String mobile) {
        return people.get(mobile).deepCopy();
    }

    public synchronized JsonObject lastLocation(String mobile) {
        return lastLocations.get(mobile);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (!path.matches("/login|/details|/update/(kindetails|symptoms|location)")) {
            send(exchange, 404, "{\"message\":\"No such endpoint\"}");
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"message\":\"The body is not a JSON object\"}");
            return;
        }
        String mobile = text(body, "mobile");
        JsonObject person = people.get(mobile);
        JsonObject answer = new JsonObject();
        boolean validKey = apiKey.equals(text(body, "apikey"));
        answer.addProperty("validKey", validKey);
        answer.addProperty("status", false);
        if (!validKey) {
            answer.addProperty("message", "Invalid API key");
        } else if (person == null) {
            answer.addProperty("message", "The mobile number " + mobile + " is not registered");
        } else {
            answer.addProperty("status", true);
            answer.addProperty("message", serve(path, body, person, answer));
        }
        send(exchange, 200, answer.toString());
    }

    /** Does the work of one endpoint for a registered person and returns the message to send. */
    private String serve(String path, JsonObject body, JsonObject person, JsonObject answer) {
        String mobile = text(body, "mobile");
        switch (path) {
            case "/login":
                // Stands in for sending the code by SMS.
                lastCodes.put(mobile, text(body, "otp"));
                System.out.println("stub API server: code " + text(body, "otp") + " sent to " + mobile);
                return "OTP sent";
            case "/details":
                answer.add("personData", person.deepCopy());
                return "Details loaded";
            case "/update/kindetails":
                copy(body, "name", person, "name");
                copy(body, "age", person, "age");
                copy(body, "gender", person, "gender");
                copy(body, "address", person, "address");
                copy(body, "kin_name", person, "kinName");
                copy(body, "kin_mobile", person, "kinMobileNumber");
                return "Kin details updated";
            case "/update/symptoms":
                copy(body, "sym_cough", person, "cough");
                copy(body, "sym_fever", person, "fever");
                copy(body, "sym_tiredness", person, "tiredness");
                copy(body, "sym_breathingissue", person, "breathingissue");
                return "Symptoms updated";
            default:
                JsonObject location = new JsonObject();
                location.add("lat", body.get("lat"));
                location.add("long", body.get("long"));
                lastLocations.put(mobile, location);
                return "Location updated";
        }
    }

    private static void copy(JsonObject from, String key, JsonObject to, String field) {
        to.addProperty(field, text(from, key));
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
