package app.cyravik.model;

/**
 * A drawer entry; the activities keep only a list of them.
 */
public class Nevigation {
}
