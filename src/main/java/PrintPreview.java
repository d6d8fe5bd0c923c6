/*
 * Renders a Printable into one image per page at the size of a default PageFormat, and shows the
 * images stacked in a scrolling window. Page indexes from zero are painted on fresh white images
 * until print stops returning PAGE_EXISTS. A PrinterException ends the loop early but still shows
 * the pages already added.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// 預覽列印視窗: 以預設頁面格式逐頁畫出, 每頁一張圖
class PrintPreview extends JFrame
{
	PrintPreview(Printable target, String title)
	{
		super(title);
		PageFormat pf = new PageFormat();
		// Zero rows means any number of rows in one column, with a 10 pixel gap between pages.
		JPanel pages = new JPanel(new GridLayout(0, 1, 0, 10));

		try
		{
			// Pages are drawn in order until the Printable has no more.
			for (int i = 0; ; i++)
			{
				BufferedImage img = new BufferedImage((int)pf.getWidth(), (int)pf.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics g = img.getGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, img.getWidth(), img.getHeight());
				int result = target.print(g, pf, i);
				g.dispose();
				// The image painted for the first missing page is dropped, so there is one label
				// per existing page.
				if (result != Printable.PAGE_EXISTS)
					break;
				pages.add(new JLabel(new ImageIcon(img)));
			}
		}
		catch (PrinterException ex)
		{
			System.out.println("Can not preview."+ex);
			ex.printStackTrace();
		}

		getContentPane().add(new JScrollPane(pages));
		setSize(660, 480);
		setVisible(true);
	}
}
