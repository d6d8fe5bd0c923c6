import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs all three programs share, run on the frame that main builds, under the display. */
public abstract class BscTestBase
{
	JFrame frame;
	JTabbedPane tabs;

	/** The frame, built as main builds it. */
	abstract JFrame build();

	/** The pane that holds the start page. */
	abstract JTextPane startPane();

	@Before
	public void start() throws Exception
	{
		onEdt(() -> frame = build());
		tabs = find(frame, JTabbedPane.class, t -> true);
	}

	@After
	public void close() throws Exception
	{
		onEdt(() -> frame.dispose());
	}

	interface EdtTask { void run() throws Exception; }

	static void onEdt(EdtTask task) throws Exception
	{
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { task.run(); } catch (Exception e) { thrown[0] = e; }
		});
		if (thrown[0] != null)
			throw thrown[0];
	}

	/** Depth first through components and menus; null when nothing matches. */
	static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test)
	{
		if (type.isInstance(root) && test.test(type.cast(root)))
			return type.cast(root);
		Component[] kids = root instanceof JMenu ? ((JMenu)root).getMenuComponents()
			: root instanceof JFrame ? new Component[] { ((JFrame)root).getJMenuBar(), ((JFrame)root).getContentPane() }
			: root instanceof Container ? ((Container)root).getComponents() : new Component[0];
		for (Component kid : kids) {
			T found = kid == null ? null : find(kid, type, test);
			if (found != null)
				return found;
		}
		return null;
	}

	AbstractButton button(Component root, String text)
	{
		AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
		assertNotNull("no button " + text, b);
		return b;
	}

	void follow(String code) throws Exception
	{
		onEdt(() -> ((HyperlinkListener)frame).hyperlinkUpdate(
			new HyperlinkEvent(startPane(), HyperlinkEvent.EventType.ACTIVATED, null, code)));
	}

	JTextPane page(int tab)
	{
		return (JTextPane)((JScrollPane)tabs.getComponentAt(tab)).getViewport().getView();
	}

	static String text(JTextPane pane) throws Exception
	{
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	static int size(JTextPane pane, String word) throws Exception
	{
		int at = text(pane).indexOf(word);
		assertTrue(word, at >= 0);
		return StyleConstants.getFontSize(((StyledDocument)pane.getDocument()).getCharacterElement(at).getAttributes());
	}

	@Test
	public void startShowsTabsAndLoadsTheStartPage() throws Exception
	{
		assertTrue(frame.getTitle().startsWith("聖經檢索 bsc Ver 0."));
		assertEquals(3, tabs.getTabCount());
		assertEquals("聖像", tabs.getTitleAt(0));
		assertTrue(text(startPane()).contains("示範樣本"));
	}

	@Test
	public void linksOpenChapterCommentaryAndDictionaryInNewTabs() throws Exception
	{
		follow("R1#34#2#0");
		assertEquals("創 2:0", tabs.getTitleAt(3));
		assertTrue(text(page(3)).contains("第二章第一節"));
		follow("C1#34#1#1");
		assertTrue(text(page(4)).contains("樣本註釋"));
		follow("D0#1");
		assertTrue(text(page(5)).contains("樣本辭條"));
		assertEquals(5, tabs.getSelectedIndex());
	}

	@Test
	public void linkToAMissingPageLeavesAnEmptyTab() throws Exception
	{
		follow("R1#34#9#0");
		assertEquals(4, tabs.getTabCount());
		assertEquals("創 9:0", tabs.getTitleAt(3));
		assertEquals("", text(page(3)).trim());
	}

	@Test
	public void textSizeRestylesTheSelectedPageAndLaterPagesButZeroDoesNot() throws Exception
	{
		follow("R1#34#1#0");
		assertEquals(14, size(page(3), "第一節"));
		onEdt(() -> button(frame.getJMenuBar(), "24").doClick());
		assertEquals(24, size(page(3), "第一節"));
		onEdt(() -> button(frame.getJMenuBar(), "0").doClick());
		assertEquals(24, size(page(3), "第一節"));
		onEdt(() -> tabs.setSelectedIndex(0));
		onEdt(() -> button(frame.getJMenuBar(), "10").doClick());
		follow("D0#1");
		assertEquals(10, size(page(4), "樣本辭條"));
		assertEquals(24, size(page(3), "第一節"));
	}

	@Test
	public void doubleClickOnTheTabStripClosesOnlyPageTabs() throws Exception
	{
		follow("R1#34#1#0");
		follow("D0#1");
		onEdt(() -> tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		assertEquals(4, tabs.getTabCount());
		assertEquals("創 1:0", tabs.getTitleAt(3));
		for (int fixed = 0; fixed < 3; fixed++) {
			int tab = fixed;
			onEdt(() -> tabs.setSelectedIndex(tab));
			onEdt(() -> tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		}
		assertEquals(4, tabs.getTabCount());
	}
}
