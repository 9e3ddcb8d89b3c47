/*
 * Answers Google's sign-in and calendar calls from memory and one request at a time, so accounts,
 * tokens and events vanish when the JVM stops, where the real service keeps them.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stands in for Google's ClientLogin (POST https://www.google.com/accounts/ClientLogin) and for the
 * Calendar data API feed https://www.google.com/calendar/feeds/USER/private/full, as the gdata client
 * library's CalendarService uses them from GCalManager.
 * <p>
 * An account comes into being at its first sign-in; later sign-ins must give the same password.
 * A posted Atom event entry is kept as sent, with the id, edit link, update time and gd:etag the
 * server gives it; PUT on the edit link replaces it under a new etag, DELETE removes it. A request
 * whose If-Match names another etag gets 412.
 */
class GoogleService implements HttpHandler {

    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String GD = "http://schemas.google.com/g/2005";
    private static final String ATOM_TYPE = "application/atom+xml";

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Document> events = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            serve(exchange);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (method.equals("POST") && override != null) {
            method = override;
        }
        if (path.equals("/accounts/ClientLogin")) {
            clientLogin(exchange, method);
            return;
        }
        // /calendar/feeds/USER/private/full, or the same followed by /EVENT for one event
        String[] parts = path.split("/");
        if (parts.length < 6 || parts.length > 7 || !parts[4].equals("private") || !parts[5].equals("full")) {
            StandInServer.answer(exchange, 404, "text/plain", "Not Found");
            return;
        }
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String user = tokens.get(authorization.replaceFirst("^GoogleLogin auth=", ""));
        if (user == null) {
            StandInServer.answer(exchange, 401, "text/plain", "Token invalid");
            return;
        }
        if (!parts[3].equals(user) && !parts[3].equals("default")) {
            StandInServer.answer(exchange, 403, "text/plain", "Forbidden");
            return;
        }
        if (parts.length == 6) {
            // A GET on the whole feed gets 405 here, whereas the Calendar data API answers it with
            // the feed of the user's events; at this level only posting a new entry is served.
            if (!method.equals("POST")) {
                StandInServer.answer(exchange, 405, "text/plain", "Method Not Allowed");
                return;
            }
            String link = "https://" + exchange.getRequestHeaders().getFirst("Host") + path + "/" + UUID.randomUUID().toString().replace("-", "");
            Document event = keep(exchange, link);
            if (event != null) {
                exchange.getResponseHeaders().set("Location", link);
                StandInServer.answer(exchange, 201, ATOM_TYPE, write(event));
            }
            return;
        }
        String link = "https://" + exchange.getRequestHeaders().getFirst("Host") + path;
        Document event = events.get(link);
        String ifMatch = exchange.getRequestHeaders().getFirst("If-Match");
        if (event == null) {
            StandInServer.answer(exchange, 404, "text/plain", "Not Found");
        } else if (ifMatch != null && !ifMatch.equals("*") && !ifMatch.equals(etag(event))) {
            StandInServer.answer(exchange, 412, "text/plain", "Precondition Failed");
        } else if (method.equals("GET")) {
            StandInServer.answer(exchange, 200, ATOM_TYPE, write(event));
        } else if (method.equals("PUT")) {
            event = keep(exchange, link);
            if (event != null) {
                StandInServer.answer(exchange, 200, ATOM_TYPE, write(event));
            }
        } else if (method.equals("DELETE")) {
            events.remove(link);
            StandInServer.answer(exchange, 200, "text/plain", (String) null);
        } else {
            StandInServer.answer(exchange, 405, "text/plain", "Method Not Allowed");
        }
    }

    private void clientLogin(HttpExchange exchange, String method) throws Exception {
        // Only Email and Passwd are read; the accountType, service and source fields that
        // ClientLogin takes are ignored, so a token made here opens the calendar feed whatever
        // service was named.
        Map<String, String> form = StandInServer.parameters(exchange);
        String email = form.get("Email");
        String password = form.get("Passwd");
        if (!method.equals("POST") || email == null || email.isEmpty() || password == null || password.isEmpty()
                || (passwords.containsKey(email) && !passwords.get(email).equals(password))) {
            StandInServer.answer(exchange, 403, "text/plain", "Error=BadAuthentication\n");
            return;
        }
        if (passwords.put(email, password) == null) {
            System.out.println("New Google account " + email);
        }
        String auth = UUID.randomUUID().toString().replace("-", "");
        tokens.put(auth, email);
        StandInServer.answer(exchange, 200, "text/plain",
                "SID=" + UUID.randomUUID().toString().replace("-", "") + "\n"
                + "LSID=" + UUID.randomUUID().toString().replace("-", "") + "\n"
                + "Auth=" + auth + "\n");
    }

    /**
     * Reads the Atom entry of the request and keeps it under the given edit link with a new etag;
     * answers 400 and gives null when the body is not an Atom entry.
     */
    private Document keep(HttpExchange exchange, String link) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document event;
        try {
            event = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        } catch (Exception e) {
            event = null;
        }
        if (event == null || !ATOM.equals(event.getDocumentElement().getNamespaceURI())
                || !event.getDocumentElement().getLocalName().equals("entry")) {
            StandInServer.answer(exchange, 400, "text/plain", "Atom entry expected");
            return null;
        }
        Element entry = event.getDocumentElement();
        for (Node child = entry.getFirstChild(); child != null; ) {
            Node next = child.getNextSibling();
            if (ATOM.equals(child.getNamespaceURI()) && (child.getLocalName().equals("id") || child.getLocalName().equals("updated")
                    || child.getLocalName().equals("link"))) {
                entry.removeChild(child);
            }
            child = next;
        }
        String prefix = entry.getPrefix() == null ? "" : entry.getPrefix() + ":";
        entry.appendChild(event.createElementNS(ATOM, prefix + "id")).setTextContent(link);
        entry.appendChild(event.createElementNS(ATOM, prefix + "updated"))
                .setTextContent(ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
        for (String rel : new String[]{"self", "edit"}) {
            Element element = (Element) entry.appendChild(event.createElementNS(ATOM, prefix + "link"));
            element.setAttribute("rel", rel);
            element.setAttribute("type", ATOM_TYPE);
            element.setAttribute("href", link);
        }
        entry.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gd", GD);
        entry.setAttributeNS(GD, "gd:etag", "\"" + UUID.randomUUID().toString().replace("-", "") + "\"");
        events.put(link, event);
        return event;
    }

    private static String etag(Document event) {
        return event.getDocumentElement().getAttributeNS(GD, "etag");
    }

    private static byte[] write(Document event) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(event), new StreamResult(out));
        return out.toByteArray();
    }
}
