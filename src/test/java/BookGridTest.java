/*
 * Shared tests for the frames that use button grids, run once for each subclass through the build
 * and startPane it supplies. One test goes from the book grid in tab 1 to a chapter grid in tab 2,
 * then to a chapter page. The other checks that 刪頁 and F7 close page tabs but never the three
 * fixed ones.
 */
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.junit.Test;

/** Bsc1010 and Bsc1011 pick books and chapters with button grids and close tabs with 刪頁. */
public abstract class BookGridTest extends BscTestBase
{
	@Test
	public void bookButtonFillsChaptersAndChapterButtonOpensIt() throws Exception
	{
		Container books = (Container)((Container)tabs.getComponentAt(1)).getComponent(0);
		onEdt(() -> ((JButton)books.getComponent(books.getComponentCount() - 1)).doClick());
		onEdt(() -> button(books, "創").doClick());
		assertEquals(2, tabs.getSelectedIndex());
		Container chapters = (Container)((Container)tabs.getComponentAt(2)).getComponent(0);
		// The chapter grid must hold 50 buttons after 創 is picked, even though another book was
		// clicked first.
		assertEquals(50, chapters.getComponentCount());
		onEdt(() -> button(chapters, "1").doClick());
		assertEquals("創 1:", tabs.getTitleAt(3));
		assertTrue(text(page(3)).contains("樣本經文第一節"));
	}

	@Test
	public void deletePageClosesOnlyPageTabsFromToolbarAndF7() throws Exception
	{
		follow("R1#34#1#0");
		follow("D0#1");
		JButton delete = (JButton)button(find(frame, JToolBar.class, t -> true), "刪頁");
		onEdt(() -> delete.doClick());
		// Two page tabs were open, five in all, and deleting the selected one leaves four.
		assertEquals(4, tabs.getTabCount());
		onEdt(() -> tabs.dispatchEvent(new KeyEvent(tabs, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F7, KeyEvent.CHAR_UNDEFINED)));
		assertEquals(3, tabs.getTabCount());
		onEdt(() -> delete.doClick());
		// Only the three fixed tabs remain, so this click has nothing to close.
		assertEquals(3, tabs.getTabCount());
	}
}
