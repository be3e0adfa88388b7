/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the handlers
 * of one area of the app.
 */
package server;

import java.util.Map;

/** A set of handlers; listed in StandInServer.GROUPS. */
public interface HandlerGroup {
    /** Puts each handler under its script's name (the path's last segment less its extension), or under its whole path. */
    void register(Map<String, Handler> handlers, Store store);
}
