package no.syrorix.android.dijkstra.exception;

/** Thrown when no path joins the two nodes asked for. */
public class PathNotFoundException extends Exception {
    public PathNotFoundException(String message) {
        super(message);
    }
}
