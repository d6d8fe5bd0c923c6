/*
 * Runs the shared and book-grid tests against a Bsc1010 frame.
 */
import javax.swing.JFrame;
import javax.swing.JTextPane;

public class Bsc1010Test extends BookGridTest
{
	JFrame build() { return new Bsc1010(); }

	JTextPane startPane() { return ((Bsc1010)frame).getTextPane(); }
}
