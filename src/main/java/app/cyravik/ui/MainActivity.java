package app.cyravik.ui;

/**
 * MasterShowActivity only keeps an instance of this; it shows nothing.
 */
public class MainActivity {
}
