/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: one handler
 * answers one script.
 */
package server;

/** Answers one script of the stand-in server with the reply text the app's parser reads. */
public interface Handler {
    String handle(Request request) throws Exception;
}
