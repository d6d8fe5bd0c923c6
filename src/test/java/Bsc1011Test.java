/*
 * Runs the shared and book-grid tests against a Bsc1011 frame.
 */
import javax.swing.JFrame;
import javax.swing.JTextPane;

public class Bsc1011Test extends BookGridTest
{
	JFrame build() { return new Bsc1011(); }

	JTextPane startPane() { return ((Bsc1011)frame).getTextPane(); }
}
