/*
 * Shared JUnit fixture and tests for the three frames. Each subclass supplies build and startPane,
 * start builds the frame on the event thread before each test, and close disposes every window
 * after it. Helpers find components depth first, drive menu commands whose modal dialogs block the
 * event thread, fire link codes straight into the frame's listener, and read text and font sizes
 * out of page tabs. The tests expect three fixed tabs at indexes 0 to 2, so page tabs open from
 * index 3.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs all three programs share, run on the frame that main builds, under the display. */
public abstract class BscTestBase
{
	/**
	 * Set only by start, on the event thread; tabs is the first JTabbedPane found in it.
	 */
	JFrame frame;
	JTabbedPane tabs;

	/**
	 * Gives each test a fresh directory for the pages it writes and saves.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The frame, built as main builds it. */
	abstract JFrame build();

	/** The pane that holds the start page. */
	abstract JTextPane startPane();

	@Before
	public void start() throws Exception
	{
		// Building inside invokeAndWait creates the Swing components on the event thread and
		// finishes before the first lookup.
		onEdt(() -> frame = build());
		tabs = find(frame, JTabbedPane.class, t -> true);
	}

	@After
	public void close() throws Exception
	{
		// Disposing all windows, previews and dialogs included, keeps one test's windows out of
		// Window.getWindows in the next.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Unlike Runnable, this lets event-thread code throw checked exceptions, such as those from
	 * getText.
	 */
	interface EdtTask { void run() throws Exception; }

	static void onEdt(EdtTask task) throws Exception
	{
		// One slot carries the exception out of the lambda, so it is rethrown on the test thread
		// and fails the test there.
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
		// The root is tested before its children, so a matching container wins over anything
		// inside it.
		if (type.isInstance(root) && test.test(type.cast(root)))
			return type.cast(root);
		// Menu items sit in the menu's popup, so JMenu children come from getMenuComponents. A
		// JFrame visits its menu bar before its content pane. A plain component has no children.
		Component[] kids = root instanceof JMenu ? ((JMenu)root).getMenuComponents()
			: root instanceof JFrame ? new Component[] { ((JFrame)root).getJMenuBar(), ((JFrame)root).getContentPane() }
			: root instanceof Container ? ((Container)root).getComponents() : new Component[0];
		for (Component kid : kids) {
			// getJMenuBar gives null when the frame has no menu bar, so null children are skipped.
			T found = kid == null ? null : find(kid, type, test);
			if (found != null)
				return found;
		}
		return null;
	}

	AbstractButton button(Component root, String text)
	{
		// Text must match exactly, and the first match in depth-first order is used.
		AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
		assertNotNull("no button " + text, b);
		return b;
	}

	/**
	 * Picks a 檔案 menu command, as a click does, and hands the first part of the given type in
	 * the modal dialog it shows to reply. Returns false when no dialog showed in the wait.
	 */
	<T extends Component> boolean answer(String command, Class<T> type, Consumer<T> reply, int waitMillis) throws Exception
	{
		AbstractButton item = button(frame.getJMenuBar(), command);
		// invokeLater, not onEdt, because the click opens a modal dialog that would block
		// invokeAndWait until it closed.
		SwingUtilities.invokeLater(item::doClick);
		Object[] found = new Object[1];
		// The window list is polled every 100 ms, so a wait of 10000 allows at most 100 polls.
		for (int waited = 0; found[0] == null && waited < waitMillis; waited += 100) {
			Thread.sleep(100);
			onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && found[0] == null)
						found[0] = find(w, type, x -> true);
			});
		}
		if (found[0] != null)
			onEdt(() -> reply.accept(type.cast(found[0])));
		// An empty task waits until the queued click has returned after the dialog closed, so its
		// effects are visible to the caller.
		onEdt(() -> {});
		// True means a dialog showed, not that the reply did anything.
		return found[0] != null;
	}

	/**
	 * Returns true even when the chooser is cancelled, as long as a chooser appeared within 10
	 * seconds.
	 */
	boolean choose(String command, File file, boolean approve) throws Exception
	{
		return answer(command, JFileChooser.class, chooser -> {
			chooser.setSelectedFile(file);
			if (approve)
				chooser.approveSelection();
			else
				chooser.cancelSelection();
		}, 10000);
	}

	/** No window but the frame is left showing. */
	void assertNothingEscaped()
	{
		for (Window w : Window.getWindows())
			assertTrue(w == frame || !w.isShowing());
	}

	File writePage(String name, String body) throws Exception
	{
		File file = new File(folder.getRoot(), name);
		// The body is wrapped in html and body tags and written as UTF-8.
		Files.write(file.toPath(), ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
		return file;
	}

	void follow(String code) throws Exception
	{
		// The frame itself must be a HyperlinkListener. The event carries the code as its
		// description, a null URL, and the start pane as its source.
		onEdt(() -> ((HyperlinkListener)frame).hyperlinkUpdate(
			new HyperlinkEvent(startPane(), HyperlinkEvent.EventType.ACTIVATED, null, code)));
	}

	JTextPane page(int tab)
	{
		// Only page tabs hold a JScrollPane whose view is a JTextPane; a fixed tab such as the
		// icon label fails this cast.
		return (JTextPane)((JScrollPane)tabs.getComponentAt(tab)).getViewport().getView();
	}

	static String text(JTextPane pane) throws Exception
	{
		// For HTML panes this is the rendered text, not the markup.
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	static int size(JTextPane pane, String word) throws Exception
	{
		int at = text(pane).indexOf(word);
		assertTrue(word, at >= 0);
		// Reads the font size at the first character of the word's first occurrence; a missing
		// word fails with the word as the message.
		return StyleConstants.getFontSize(((StyledDocument)pane.getDocument()).getCharacterElement(at).getAttributes());
	}

	@Test
	public void startShowsTabsAndLoadsTheStartPage() throws Exception
	{
		assertTrue(frame.getTitle().startsWith("聖經檢索 bsc Ver 0."));
		// Only the three fixed tabs exist before any link is followed.
		assertEquals(3, tabs.getTabCount());
		assertEquals("聖像", tabs.getTitleAt(0));
		assertTrue(((JLabel)tabs.getComponentAt(0)).getIcon().getIconWidth() > 0);
		assertTrue(text(startPane()).contains("示範樣本"));
	}

	@Test
	public void linksOpenChapterCommentaryAndDictionaryInNewTabs() throws Exception
	{
		follow("R1#34#2#0");
		// Each link adds a tab at the end: 3, then 4, then 5, and the newest one is selected.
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
		// A missing chapter still opens a titled tab, with nothing in it.
		assertEquals(4, tabs.getTabCount());
		assertEquals("創 9:0", tabs.getTitleAt(3));
		assertEquals("", text(page(3)).trim());
	}

	@Test
	public void textSizeRestylesTheSelectedPageAndLaterPagesButZeroKeepsTheSize() throws Exception
	{
		follow("R1#34#1#0");
		assertEquals(14, size(page(3), "第一節"));
		onEdt(() -> button(frame.getJMenuBar(), "24").doClick());
		assertEquals(24, size(page(3), "第一節"));
		onEdt(() -> button(frame.getJMenuBar(), "0").doClick());
		// Size 0 leaves the current page at 24 instead of shrinking it.
		assertEquals(24, size(page(3), "第一節"));
		follow("D0#1");
		// A page opened after the change also starts at 24.
		assertEquals(24, size(page(4), "樣本辭條"));
		onEdt(() -> tabs.setSelectedIndex(0));
		onEdt(() -> button(frame.getJMenuBar(), "10").doClick());
		follow("D0#1");
		// With fixed tab 0 selected, 10 only sets the size of later pages; page 3 keeps 24.
		assertEquals(10, size(page(5), "樣本辭條"));
		assertEquals(24, size(page(3), "第一節"));
	}

	@Test
	public void doubleClickOnTheTabStripClosesOnlyPageTabs() throws Exception
	{
		follow("R1#34#1#0");
		follow("D0#1");
		// A click count of 2 at point (5, 5), with tab 4 selected, closes that tab and leaves
		// four.
		onEdt(() -> tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		assertEquals(4, tabs.getTabCount());
		assertEquals("創 1:0", tabs.getTitleAt(3));
		// Each fixed tab is selected in turn and double-clicked, and none may close.
		for (int fixed = 0; fixed < 3; fixed++) {
			int tab = fixed;
			onEdt(() -> tabs.setSelectedIndex(tab));
			onEdt(() -> tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		}
		assertEquals(4, tabs.getTabCount());
	}

	@Test
	public void openFileShowsItInANewTabWithWorkingLinks() throws Exception
	{
		File file = writePage("mine.htm", "<p>自己的頁面</p><p><a href=\"D0#1\">辭典</a></p>");
		assertTrue(choose("開啟檔案", file, true));
		assertEquals(4, tabs.getTabCount());
		assertEquals("mine.htm", tabs.getTitleAt(3));
		assertTrue(text(page(3)).contains("自己的頁面"));
		// The link is fired on the opened page's own pane, so the listener must be attached to
		// panes opened from files.
		onEdt(() -> page(3).fireHyperlinkUpdate(new HyperlinkEvent(page(3), HyperlinkEvent.EventType.ACTIVATED, null, "D0#1")));
		assertTrue(text(page(4)).contains("樣本辭條"));
	}

	@Test
	public void saveWritesTheCurrentPageAndCancelWritesNothing() throws Exception
	{
		follow("R1#34#1#0");
		File saved = new File(folder.getRoot(), "saved.htm");
		assertTrue(choose("儲存檔案", saved, true));
		String html = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
		assertTrue(html.startsWith("<html>"));
		// The file must equal the pane's getText output exactly, with nothing added or re-encoded.
		assertEquals(page(3).getText(), html);
		File cancelled = new File(folder.getRoot(), "cancelled.htm");
		assertTrue(choose("儲存檔案", cancelled, false));
		// Cancelling still returns true, since a chooser showed, but must not create the file.
		assertFalse(cancelled.exists());
	}

	@Test
	public void previewShowsOneImagePerPrintedPage() throws Exception
	{
		// Forty paragraphs are expected to fill exactly two pages at the default page format.
		assertTrue(choose("開啟檔案", writePage("long.htm", "<p>一行文字</p>".repeat(40)), true));
		onEdt(() -> button(frame.getJMenuBar(), "預覽").doClick());
		// The preview window is read by reflection from the frame's m_printView field.
		PrintPreview preview = (PrintPreview)frame.getClass().getDeclaredField("m_printView").get(frame);
		assertEquals("long.htm", preview.getTitle());
		assertTrue(preview.isShowing());
		JScrollPane scroll = find(preview, JScrollPane.class, x -> true);
		assertEquals(2, ((JPanel)scroll.getViewport().getView()).getComponentCount());
	}

	/** 列印 asks with the print dialog, cancelled here, or says that the machine has no printer. */
	@Test
	public void printAsksOrReportsNoPrinterAndNothingEscapes() throws Exception
	{
		follow("R1#34#1#0");
		// Null flavor and attributes list every print service on the machine.
		List<String> printers = Arrays.stream(PrintServiceLookup.lookupPrintServices(null, null)).map(PrintService::getName).toList();
		String[] shown = new String[1];
		assertTrue(answer("列印", JDialog.class, dialog -> {
			JOptionPane pane = find(dialog, JOptionPane.class, x -> true);
			// A JOptionPane means the no-printer message was shown. Otherwise it is the print
			// dialog, whose combo box shows a printer name, and closing the window cancels it.
			if (pane != null) {
				shown[0] = String.valueOf(pane.getMessage());
				pane.setValue(JOptionPane.OK_OPTION);
			}
			else {
				shown[0] = String.valueOf(find(dialog, JComboBox.class, x -> true).getSelectedItem());
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		}, 10000));
		// With no printers the message must match this text exactly; otherwise the selected name
		// must be one of the listed printers.
		assertTrue(shown[0], printers.isEmpty() ? shown[0].equals("No print service found.") : printers.contains(shown[0]));
		assertNothingEscaped();
		// Printing must neither add a tab nor change the selection.
		assertEquals(4, tabs.getTabCount());
		assertEquals(3, tabs.getSelectedIndex());
	}

	@Test
	public void fileCommandsDoNothingOnTheFixedTabs() throws Exception
	{
		// With only the fixed tabs open, each command must show no dialog within one second.
		for (String command : new String[] { "儲存檔案", "列印", "預覽" })
			assertFalse(command, answer(command, Component.class, x -> {}, 1000));
		assertNothingEscaped();
	}
}
