/*
 * Runs the shared tests against Bsc1008, which picks books and chapters with combo boxes, and adds
 * tests for its index tab and those combos. Selecting a book refills the chapter combo, starting
 * at "0", and at once opens that book's chapter 0 page. Selecting a chapter then opens one more
 * tab.
 */
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextPane;

import org.junit.Test;

public class Bsc1008Test extends BscTestBase
{
	JFrame build() { return new Bsc1008(); }

	JTextPane startPane() { return ((Bsc1008)frame).getTextPane(); }

	@Test
	public void startPageIsShownInTheIndexTab() throws Exception
	{
		assertEquals("索引搜尋", tabs.getTitleAt(1));
		// The start pane must lie inside the index tab, found by identity and not by type.
		assertNotNull(find(tabs.getComponentAt(1), JTextPane.class, p -> p == startPane()));
	}

	@Test
	public void pickingABookRefillsChaptersAndPickingAChapterOpensIt() throws Exception
	{
		Bsc1008 bsc = (Bsc1008)frame;
		onEdt(() -> bsc.m_cbbook1.setSelectedItem("創世紀"));
		JComboBox chapters = bsc.m_cbchapter1;
		assertEquals(51, chapters.getItemCount());
		assertEquals("0", chapters.getItemAt(0));
		assertEquals("創 0:0", tabs.getTitleAt(3));
		assertTrue(text(page(3)).contains("創世紀的引言"));
		onEdt(() -> chapters.setSelectedItem("1"));
		assertEquals("創 1:0", tabs.getTitleAt(4));
		assertTrue(text(page(4)).contains("樣本經文第一節"));
	}
}
