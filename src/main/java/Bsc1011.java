/*
 * A Swing window browses HTML pages bundled under the utf8_bs2 resource folder in a tabbed pane.
 * The first three tabs stay fixed: a picture, a grid of book buttons and a grid of chapter
 * buttons. Each page opens in a further NewFrame tab. Picking a book rebuilds the chapter grid
 * from m_book2, and picking a chapter loads Part_1/Main/<bookId>/<chapter>.htm into a new tab; the
 * book and chapter combo boxes reach the same pages by building an R1 link code for gotoHyperlink.
 * Links clicked in a page pass their href to gotoHyperlink, where SbofmCode turns C1, C2, C3, D0
 * and R1 codes into a resource path and a tab title for openPage. Each load points the shared
 * pagePane, m_htext2 and m_hdoc2 at the new page before setAttributeSet1 applies the shared msize
 * to all of its text, and the size menu reapplies msize to the selected tab the same way.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.StyleSheet;

@SuppressWarnings("unchecked")
class Bsc1011 extends JFrame implements ActionListener, ItemListener, MouseListener,
		CaretListener, HyperlinkListener

{
	/**
	 * Window title, and the first line of the About box text.
	 */
	static final String prog = "聖經檢索 bsc Ver 0.11";

	/**
	 * Text shown by showAboutBox: the program title followed by two line breaks.
	 */
	static final String AboutMsg = prog + "\n\n";

	/**
	 * Title of the dialogs raised by warning.
	 */
	public static final String APP_NAME = "HTML Word Processor";

	protected JTextPane m_htextp;

	/**
	 * Pane of the page most recently loaded or restyled; setAttributeSet1 selects all text in it.
	 */
	protected JTextPane m_htext2;

	protected JTextPane m_htext5;

	protected JTextPane m_htext7;

	/**
	 * Document that setAttributeSet1 writes attributes into, so it must be the document of the
	 * pane passed there; openPage, the chapter buttons and the size menu set it just before that
	 * call.
	 */
	protected MutableHTMLDocument m_hdoc2;

	protected MutableHTMLDocument m_hdoc5;

	protected MutableHTMLDocument m_hdoc7;

	protected MutableHTMLDocument m_doc80;

	JTextField jaa;

	JLabel lblss1, lblss2, lblss3, lblss4, lblss5;

	JTextField txtss1, txtss2, m_txtss3, txtss4, txtss5;

	JButton butss1, butss2, butss3, OK;

	JTable m_table;

	/**
	 * Same pane as displayEditorPane once the constructor finishes; setSelection, getTextPane and
	 * findNext act on it.
	 */
	protected JTextPane m_editor;

	protected StyleSheet m_context;

	/**
	 * Document read from bs3.htm in the constructor; getDocument returns it and findNext searches
	 * its text.
	 */
	protected MutableHTMLDocument m_doc;

	protected MutableHTMLDocument m_doc7;

	protected CustomHTMLEditorKit m_kit;

	protected CustomHTMLEditorKit m_kit7;

	protected SimpleFilter m_htmlFilter;

	/**
	 * Set by the size menu to the selected tab; the cast fails on the three fixed tabs.
	 */
	NewFrame pageFrame;

	/**
	 * Pane of the page tab most recently opened or restyled.
	 */
	JTextPane pagePane;

	JTextPane textPane = null;

	int selint;

	Vector<String> selActno;

	boolean result = false, more;

	Connection con;

	ResultSet rs;

	Statement stmt;

	DataInputStream fileIn;

	JCheckBoxMenuItem m0, mB, mC, mU, mX, mH, m01, mB1, mC1, mU1, mX1, mH1;

	int dot1;

	int mcu = 0;

	protected JMenuItem mf = new JMenu("功能");

	private FileAction mclsAction;

	private FileAction mexitAction;

	protected JToolBar m_toolBar = new JToolBar();

	String buff = "", buff1 = "";

	JTextPane text41, text42, text43;

	GridLayout cardLayout1;

	JPanel textPanel2, p1, p2, p5, p8, p421, p59, p44, p400, p43;

	JButton cmdbutton41, cmdbutton2, cmdclear41, cmdbutton42, cmdbutton43,
			cmdclear42;

	JCheckBox ChkSet1;

	JTextPane txtaa1;

	JScrollPane scroll2, scroll31, scroll32, scroll43;

	FileDialog openDialog, saveDialog;

	protected PrintPreview m_printView;

	private JTextPane displayEditorPane;

	private JTextPane displayTitlePane;

	/**
	 * Book and chapter pickers placed side by side in topPanel3.
	 */
	protected JComboBox m_cbbook1, m_cbchapter1;

	/**
	 * m_book1 holds the m_book names in row order, so the book combo's selected index is also an
	 * m_book row; m_chapter1 holds the chapter combo items in the order lst2 indexes them.
	 */
	protected String[] m_book1, m_chapter1;

	/**
	 * m_bookno is the m_book row chosen in the combo; m_booknodno is the m_book2 index chosen in
	 * the book grid, and the chapter-button loop reads its lastChapter.
	 */
	protected int m_bookno = 0, m_booknodno;

	protected int m_chapterno = 0;

	protected String m_chapternodno = "";

	/**
	 * lst2 is kept in a field so lst1 can detach it while it refills the chapter combo and attach
	 * it again afterwards.
	 */
	ActionListener lst1, lst2;

	protected JFileChooser m_chooser;

	final JFileChooser myFileChooser = new JFileChooser();

	Applet app = new Applet();

	Graphics gt;

	String kp = null;

	JTabbedPane jtp;

	JTable jt;

	Boolean msetchk = new Boolean(true);

	/**
	 * Labels of the size menu; "0" is handled in actionPerformed as a choice that keeps msize.
	 */
	String[] m_FontSize = { "0", "8", "10", "12", "14", "16", "18", "20",
			"24", "26", "30", "36", "48", "72" };

	/**
	 * One radio item per m_FontSize entry, at the same index, so actionPerformed can map a menu
	 * source back to its size.
	 */
	JRadioButtonMenuItem[] m_Font = new JRadioButtonMenuItem[m_FontSize.length];

	private Container container;

	private GridBagLayout gbLayout;

	private GridBagConstraints gbConstraints;

	private Container container1, c1, c;

	int gridx, gridy, gridwidth, gridheight, anchor, fill, ipadx, ipady;

	double weightx, weighty;

	Insets inset;

	/**
	 * Point size applied to every page when it loads; it starts at 14 and the size menu changes
	 * it.
	 */
	int msize = 14;

	protected Bsc1011 m_owner;

	private JButton backButton;

	private JButton forwardButton;

	private JButton prevButton;

	private JButton nextButton;

	protected JTextField m_txtFind1;

	private JTextField locationTextField;

	private JLabel TitLabel;

	private ArrayList pageList = new ArrayList();

	protected File m_currentFile;

	protected JComboBox m_cbFonts;

	protected JComboBox m_cbSizes;

	protected String m_fontName = "";

	protected boolean m_skipUpdate;

	protected String[] m_fontNames;

	protected String[] msizes;

	/**
	 * Selection bounds recorded by setSelection after each search hit.
	 */
	protected int m_xStart = -1;

	protected int m_xFinish = -1;

	/**
	 * -1 means findNext has not yet taken a snapshot of the text; after the first call it is 0.
	 */
	protected int m_searchIndex = -1;

	protected boolean m_searchUp = false;

	protected String m_searchData;

	protected boolean m_textChanged = false;

	/**
	 * Document whose text findNext looks for.
	 */
	protected Document m_docFind;

	protected Document m_docReplace;

	protected ButtonModel m_modelWord;

	protected ButtonModel m_modelCase;

	protected ButtonModel m_modelUp;

	protected ButtonModel m_modelDown;

	JTextPane text, text2;

	String dir;

	String[] aa = new String[60000];

	String kklist;

	int kkk = 0;

	int kk4 = 0;

	JDesktopPane desktop;

	/**
	 * Resource folder prefix; gotoHyperlink, SbofmCode and the chapter buttons reset it to
	 * "utf8_bs2/" before building a path.
	 */
	String httphost = "utf8_bs/";

	/**
	 * Rows of {link code, name, first chapter, last chapter} for the combo boxes. The link code is
	 * "R1#<dir>#x#y", and lst2 drops its last three characters, so the last two fields must stay
	 * one character each. The first chapter is "0" for most books and "1" for second volumes.
	 */
	private String m_book[][] = {
			{ "R1#32#0#0", "新舊約全書總論", "0", "0" },
			{ "R1#33#0#0", "梅瑟五書引論", "0", "0" },
			{ "R1#34#1#1", "創世紀", "0", "50" },
			{ "R1#35#1#1", "出谷紀", "0", "40" },
			{ "R1#36#1#1", "肋未紀", "0", "27" },
			{ "R1#37#1#1", "戶籍紀", "0", "37" },
			{ "R1#38#1#1", "申命紀", "0", "34" },
			{ "R1#39#1#1", "若蘇厄書", "0", "24" },
			{ "R1#40#1#1", "民長紀", "0", "21" },
			{ "R1#41#1#1", "盧德傳", "0", "4" },
			{ "R1#42#1#1", "撒慕爾紀上", "0", "31" },
			{ "R1#43#1#1", "撒慕爾紀下", "1", "24" },
			{ "R1#44#1#1", "列王紀上", "0", "22" },
			{ "R1#45#1#1", "列王紀下", "1", "25" },
			{ "R1#46#1#1", "編年紀上", "0", "29" },
			{ "R1#47#1#1", "編年紀下", "1", "36" },
			{ "R1#48#1#1", "厄斯德拉上", "0", "10" },
			{ "R1#49#1#1", "厄斯德拉下", "1", "13" },
			{ "R1#49#1#1", "乃赫米雅", "1", "13" },
			{ "R1#50#1#1", "多俾亞傳", "0", "14" },
			{ "R1#51#1#1", "友弟德傳", "0", "16" },
			{ "R1#52#1#1", "艾斯德爾傳", "0", "10" },
			{ "R1#53#1#1", "瑪加伯上", "0", "16" },
			{ "R1#54#1#1", "瑪加伯下", "1", "15" },
			{ "R1#55#0#0", "智慧書概論", "0", "0" },
			{ "R1#56#1#1", "約伯傳", "0", "42" },
			{ "R1#57#1#1", "聖詠集", "0", "151" },
			{ "R1#58#1#1", "箴言", "0", "31" },
			{ "R1#59#1#1", "訓道篇", "0", "12" },
			{ "R1#60#1#1", "雅歌", "0", "8" },
			{ "R1#61#1#1", "智慧篇", "0", "19" },
			{ "R1#62#1#1", "德訓篇", "0", "51" },
			{ "R1#63#0#0", "先知書總論", "0", "0" },
			{ "R1#64#1#1", "依撒意亞", "0", "66" },
			{ "R1#65#1#1", "耶肋米亞", "0", "52" }, { "R1#66#1#1", "哀歌", "0", "5" },
			{ "R1#67#1#1", "巴路克", "0", "6" },
			{ "R1#68#1#1", "厄則克耳", "0", "48" },
			{ "R1#69#1#1", "達尼爾", "0", "14" }, { "R1#70#0#0", "十二小先知總論", "0", "0" },
			{ "R1#71#1#1", "歐瑟亞", "0", "14" }, { "R1#72#1#1", "岳厄爾", "0", "4" },
			{ "R1#73#1#1", "亞毛斯", "0", "9" }, { "R1#74#1#1", "亞北底亞", "0", "1" },
			{ "R1#75#1#1", "約納", "0", "4" }, { "R1#76#1#1", "米該亞", "0", "7" },
			{ "R1#77#1#1", "納鴻", "0", "3" }, { "R1#78#1#1", "哈巴谷", "0", "3" },
			{ "R1#79#1#1", "索福尼亞", "0", "3" }, { "R1#80#1#1", "哈蓋", "0", "2" },
			{ "R1#81#1#1", "匝加利亞", "0", "14" }, { "R1#82#1#1", "瑪拉基亞", "0", "3" },
			{ "R1#1#0#0", "新約全書導論", "0", "0" },
			{ "R1#2#0#0", "福音總論", "0", "0" }, { "R1#3#1#1", "瑪竇福音", "0", "28" },
			{ "R1#4#1#1", "馬爾谷福音", "0", "16" },
			{ "R1#5#1#1", "路加福音", "0", "24" },
			{ "R1#6#1#1", "若望福音", "0", "21" },
			{ "R1#7#1#1", "宗徒大事錄", "0", "28" },
			{ "R1#8#0#0", "保祿書信總論", "0", "0" }, { "R1#9#1#1", "羅馬書", "0", "16" },
			{ "R1#10#1#1", "格林多前書", "0", "16" },
			{ "R1#11#1#1", "格林多後書", "1", "13" },
			{ "R1#12#1#1", "迦拉達書", "0", "6" },
			{ "R1#13#1#1", "厄弗所書", "0", "6" },
			{ "R1#14#1#1", "斐理伯書", "0", "4" },
			{ "R1#15#1#1", "哥羅森書", "0", "4" },
			{ "R1#16#1#1", "得撒洛尼前書", "0", "5" },
			{ "R1#17#1#1", "得撒洛尼後書", "1", "3" },
			{ "R1#18#1#1", "弟茂德前書", "0", "6" },
			{ "R1#19#1#1", "弟茂德後書", "1", "4" }, { "R1#20#1#1", "弟鐸書", "0", "3" },
			{ "R1#21#1#1", "費肋孟書", "0", "1" }, { "R1#22#1#1", "希伯來書", "0", "13" },
			{ "R1#23#0#0", "公函總論", "0", "0" }, { "R1#24#1#1", "雅各伯書", "0", "5" },
			{ "R1#25#1#1", "伯多祿前書", "0", "5" },
			{ "R1#26#1#1", "伯多祿後書", "1", "3" },
			{ "R1#27#1#1", "若望一書", "0", "5" }, { "R1#28#1#1", "若望二書", "1", "1" },
			{ "R1#29#1#1", "若望三書", "1", "1" }, { "R1#30#1#1", "猶達書", "0", "1" },
			{ "R1#31#1#1", "若望默示錄", "0", "22" } };

	/**
	 * 144 slots; the 9-by-9 grid built by loadpicture uses the first 81.
	 */
	private JButton butt[] = new JButton[144];

	/**
	 * 165 slots; the largest book in m_book2 needs 151 chapter buttons.
	 */
	private JButton cbutt[] = new JButton[165];

	JPanel pan1, pan2;

	/**
	 * Area that tw and th divide among grid cells.
	 */
	int iw = 400, ih = 400;

	/**
	 * The 5-by-6 start values only feed tw and th; the constructor then overwrites mx, my, ms, me,
	 * m_pices, m_start and m_end from the first m_do row before calling loadpicture.
	 */
	int tw, th, mx = 5, my = 6, ms = 47, me = 75,
			m_start = ms, m_end = me, m_pices = mx * my;

	int m_k = 0;

	/**
	 * Rows of {columns, rows, first, last}; only the first row is read, giving mx = my = 9 and
	 * m_pices = 81.
	 */
	private int m_do[][] = { { 9, 9, 1, 75 }, { 4, 4, 53, 65 },
			{ 4, 5, 29, 46 }, { 3, 6, 6, 21 } };

	/**
	 * One book in the book grid: its directory number, button label, tooltip name, chapter range
	 * and label color.
	 */
	class ChapData {
		public String index;

		public String bookId;

		public String shortName;

		public String fullName;

		public String firstChapter;

		public String lastChapter;

		public Color color;

		public ChapData(String index, String bookId, String shortName, String fullName,
				String firstChapter, String lastChapter, Color color) {
			this.index = index;
			this.bookId = bookId;
			this.shortName = shortName;
			this.fullName = fullName;
			this.firstChapter = firstChapter;
			this.lastChapter = lastChapter;
			this.color = color;
		}
	}

	/**
	 * Maps a directory number to its ChapData; SbofmCode and the chapter buttons use it to build
	 * tab titles such as "創 5:0".
	 */
	HashMap<String, ChapData> mhfd2;

	/**
	 * The fields are an order number, a directory number, a short label, a full name, a first
	 * chapter, a last chapter and the button text color. The directory number is used both as the
	 * mhfd2 key and as the folder in Main paths. Every firstChapter is "1", which the chapter-button
	 * handler relies on. The last entry, with empty strings, fills the unused grid cells.
	 */
	private ChapData[] m_book2 = { new ChapData("1", "34", "創", "創世紀", "1",
			"50", Color.BLACK), new ChapData("2", "35", "出", "出谷紀", "1", "40",
			Color.BLACK), new ChapData("3", "36", "肋", "肋未紀", "1", "27",
			Color.BLACK), new ChapData("4", "37", "戶", "戶籍紀", "1", "37",
			Color.BLACK), new ChapData("5", "38", "申", "申命紀", "1", "34",
			Color.BLACK), new ChapData("6", "39", "蘇", "若蘇厄書", "1", "24",
			Color.BLACK), new ChapData("7", "40", "民", "民長紀", "1", "21",
			Color.BLACK),
			new ChapData("8", "41", "盧", "盧德傳", "1", "4", Color.BLACK),
			new ChapData("9", "42", "撒上", "撒慕爾紀上", "1", "31", Color.BLACK),
			new ChapData("10", "43", "撒下", "撒慕爾紀下", "1", "24", Color.BLACK),
			new ChapData("11", "44", "列上", "列王紀上", "1", "22", Color.BLACK),
			new ChapData("12", "45", "列下", "列王紀下", "1", "25", Color.BLACK),
			new ChapData("13", "46", "編上", "編年紀上", "1", "29", Color.BLACK),
			new ChapData("14", "47", "編下", "編年紀下", "1", "36", Color.BLACK),
			new ChapData("15", "48", "厄上", "厄斯德拉上", "1", "10", Color.BLACK),
			new ChapData("16", "49", "厄下", "厄斯德拉下", "1", "13", Color.BLACK),
			new ChapData("17", "50", "多", "多俾亞傳", "1", "14", Color.BLACK),
			new ChapData("18", "51", "友", "友弟德傳", "1", "16", Color.BLACK),
			new ChapData("19", "52", "艾", "艾斯德爾傳", "1", "10", Color.BLACK),
			new ChapData("20", "53", "加上", "瑪加伯上", "1", "16", Color.BLACK),
			new ChapData("21", "54", "加下", "瑪加伯下", "1", "15", Color.BLACK),
			new ChapData("22", "56", "約", "約伯傳", "1", "42", Color.BLACK),
			new ChapData("23", "57", "詠", "聖詠集", "1", "151", Color.BLACK),
			new ChapData("24", "58", "箴", "箴言", "1", "31", Color.BLACK),
			new ChapData("25", "59", "訓", "訓道篇", "1", "12", Color.BLACK),
			new ChapData("26", "60", "歌", "雅歌", "1", "8", Color.BLACK),
			new ChapData("27", "61", "智", "智慧篇", "1", "19", Color.BLACK),
			new ChapData("28", "62", "德", "德訓篇", "1", "51", Color.BLACK),
			new ChapData("29", "64", "依", "依撒意亞", "1", "66", Color.BLACK),
			new ChapData("30", "65", "耶", "耶肋米亞", "1", "52", Color.BLACK),
			new ChapData("31", "66", "哀", "哀歌", "1", "5", Color.BLACK),
			new ChapData("32", "67", "巴", "巴路克", "1", "6", Color.BLACK),
			new ChapData("33", "68", "則", "厄則克耳", "1", "48", Color.BLACK),
			new ChapData("34", "69", "達", "達尼爾", "1", "14", Color.BLACK),
			new ChapData("35", "71", "歐", "歐瑟亞", "1", "14", Color.BLACK),
			new ChapData("36", "72", "岳", "岳厄爾", "1", "4", Color.BLACK),
			new ChapData("37", "73", "亞", "亞毛斯", "1", "9", Color.BLACK),
			new ChapData("38", "74", "北", "亞北底亞", "1", "1", Color.BLACK),
			new ChapData("39", "75", "納", "約納", "1", "4", Color.BLACK),
			new ChapData("40", "76", "米", "米該亞", "1", "7", Color.BLACK),
			new ChapData("41", "77", "鴻", "納鴻", "1", "3", Color.BLACK),
			new ChapData("42", "78", "哈", "哈巴谷", "1", "3", Color.BLACK),
			new ChapData("43", "79", "索", "索福尼亞", "1", "3", Color.BLACK),
			new ChapData("44", "80", "蓋", "哈蓋", "1", "2", Color.BLACK),
			new ChapData("45", "81", "匝", "匝加利亞", "1", "14", Color.BLACK),
			new ChapData("46", "82", "拉", "瑪拉基亞", "1", "3", Color.BLACK),
			new ChapData("47", "3", "瑪", "瑪竇福音", "1", "28", Color.RED),
			new ChapData("48", "4", "谷", "馬爾谷福音", "1", "16", Color.RED),
			new ChapData("49", "5", "路", "路加福音", "1", "24", Color.RED),
			new ChapData("50", "6", "若", "若望福音", "1", "21", Color.RED),
			new ChapData("51", "7", "宗", "宗徒大事錄", "1", "28", Color.RED),
			new ChapData("52", "9", "羅", "羅馬書", "1", "16", Color.RED),
			new ChapData("53", "10", "格前", "格林多前書", "1", "16", Color.RED),
			new ChapData("54", "11", "格後", "格林多後書", "1", "13", Color.RED),
			new ChapData("55", "12", "迦", "迦拉達書", "1", "6", Color.RED),
			new ChapData("56", "13", "弗", "厄弗所書", "1", "6", Color.RED),
			new ChapData("57", "14", "斐", "斐理伯書", "1", "4", Color.RED),
			new ChapData("58", "15", "哥", "哥羅森書", "1", "4", Color.RED),
			new ChapData("59", "16", "得前", "得撒洛尼前書", "1", "5", Color.RED),
			new ChapData("60", "17", "得後", "得撒洛尼後書", "1", "3", Color.RED),
			new ChapData("61", "18", "弟前", "弟茂德前書", "1", "6", Color.RED),
			new ChapData("62", "19", "弟後", "弟茂德後書", "1", "4", Color.RED),
			new ChapData("63", "20", "鐸", "弟鐸書", "1", "3", Color.RED),
			new ChapData("64", "21", "費", "費肋孟書", "1", "1", Color.RED),
			new ChapData("65", "22", "希", "希伯來書", "1", "13", Color.RED),
			new ChapData("66", "24", "雅", "雅各伯書", "1", "5", Color.RED),
			new ChapData("67", "25", "伯前", "伯多祿前書", "1", "5", Color.RED),
			new ChapData("68", "26", "伯後", "伯多祿後書", "1", "3", Color.RED),
			new ChapData("69", "27", "若一", "若望一書", "1", "5", Color.RED),
			new ChapData("70", "28", "若二", "若望二書", "1", "1", Color.RED),
			new ChapData("71", "29", "若三", "若望三書", "1", "1", Color.RED),
			new ChapData("72", "30", "猶", "猶達書", "1", "1", Color.RED),
			new ChapData("73", "31", "默", "默示錄", "1", "22", Color.RED),
			new ChapData("74", "", "", "", "1", "22", Color.BLACK), };

	/**
	 * Building the frame is all that is needed, because the constructor ends with
	 * setVisible(true).
	 */
	public static void main(String args[]) {
		new Bsc1011();
	}

	/**
	 * Builds the combos, loads the intro page bs3.htm into displayEditorPane, fills the book grid,
	 * and adds the tabs, toolbar and menus in that order. The tab order matters: indexes 0 to 2
	 * are the fixed tabs that clsAction and mouseClicked never remove.
	 */
	Bsc1011() {
		super(prog);

		p5 = new JPanel();
		p5.setLayout(new BorderLayout());

		p44 = new JPanel();
		p44.setLayout(new BorderLayout());

		// The loop stops one short of the end, so the blank filler entry with its empty directory
		// number is never a key.
		mhfd2 = new HashMap<String, ChapData>();
		for (int ii = 0; ii < m_book2.length - 1; ii++) {
			mhfd2.put(m_book2[ii].bookId, m_book2[ii]);
		}

		// This combo only stores msize; pages already open keep their size until the size menu
		// restyles them, and pages opened later use the new value.
		String sizes[] = { "8", "10", "12", "14", "16", "18", "20", "24", "26",
				"30", "36", "48", "72" };
		JComboBox size = new JComboBox(sizes);
		size.setActionCommand("Size");
		size.setSelectedItem("14");
		size.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				msize = Integer.parseInt(((JComboBox) e.getSource())
						.getSelectedItem().toString());
			}
		});

		// displayEditorPane, m_editor, m_kit, m_doc and m_context are assigned again below, and
		// the later objects are the ones the rest of the class uses.
		displayEditorPane = new JTextPane();
		m_editor = displayEditorPane;
		m_kit = new CustomHTMLEditorKit();
		m_editor.setEditorKit(m_kit);
		m_doc = (MutableHTMLDocument) m_kit.createDocument();
		m_context = m_doc.getStyleSheet();
		m_editor.setDocument(m_doc);

		displayEditorPane.setEditable(false);
		displayEditorPane.addHyperlinkListener(this);
		scroll43 = new JScrollPane(displayEditorPane);

		JPanel midPanel2, topPanel3, listPanel4;
		JPanel rightPanel10;
		midPanel2 = new JPanel();
		topPanel3 = new JPanel();
		TitLabel = new JLabel("test");

		displayTitlePane = new JTextPane();

		displayEditorPane = new JTextPane();
		m_editor = displayEditorPane;
		m_kit = new CustomHTMLEditorKit();
		m_editor.setEditorKit(m_kit);
		m_doc = (MutableHTMLDocument) m_kit.createDocument();
		m_context = m_doc.getStyleSheet();
		m_editor.setDocument(m_doc);

		displayEditorPane.setEditable(false);
		displayEditorPane.addHyperlinkListener(this);

		rightPanel10 = new JPanel();
		rightPanel10.setLayout(new BorderLayout());
		rightPanel10.add(topPanel3, BorderLayout.NORTH);
		listPanel4 = new JPanel();
		listPanel4.setLayout(new BorderLayout());
		// The title pane sits at the top of listPanel4 and the page pane fills its center.
		listPanel4.add(new JScrollPane(displayTitlePane), BorderLayout.NORTH);
		rightPanel10.add(listPanel4, BorderLayout.CENTER);

		listPanel4.add(new JScrollPane(displayEditorPane), BorderLayout.CENTER);

		p44.setLayout(new BorderLayout());
		p44.add(midPanel2, BorderLayout.NORTH);
		p44.add(rightPanel10, BorderLayout.CENTER);

		// findNext and warning reach the window through m_owner.
		m_owner = this;
		m_htmlFilter = new SimpleFilter("htm", "網頁檔 (*.htm)");
		m_chooser = new JFileChooser();
		m_chooser.setFileFilter(m_htmlFilter);

		// A third kit replaces the pane's kit; the intro page below is read into a document made
		// by this kit.
		m_kit = new CustomHTMLEditorKit();
		displayEditorPane.setEditorKit(m_kit);

		ActionListener lstFonts = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_fontName = m_cbFonts.getSelectedItem().toString();
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setFontFamily(attr, m_fontName);

				setAttributeSet(pagePane, m_doc, attr);
			}
		};

		msizes = new String[] { "8", "9", "10", "11", "12", "14", "16", "18",
				"20", "22", "24", "26", "28", "36", "48", "72" };

		// Copies the name column, so combo index k always names m_book row k.
		m_book1 = new String[m_book.length];

		int msno = 0;
		for (int kk1 = 0; kk1 <= m_book1.length - 1; kk1++) {
			m_book1[msno] = m_book[kk1][1];
			msno++;
		}

		m_cbbook1 = new JComboBox(m_book1);

		m_cbbook1.setEditable(false);
		m_cbbook1.setSelectedItem(m_book1[0]);

		// Rebuilds the chapter list for the chosen book from its first-to-last range, then selects
		// the first entry.
		lst1 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					m_bookno = m_cbbook1.getSelectedIndex();

				} catch (NumberFormatException ex) {
					return;
				}
				System.out.println("[>]" + m_bookno + "/"
						+ m_book[m_bookno][3]);
				
				// Sized last + 1. That fits exactly when the first chapter is 0, as for 創世紀 with 0
				// to 50 (51 items); when the first chapter is 1 the last slot stays null.
				m_chapter1 = new String[Integer
						.parseInt(m_book[m_bookno][3]) + 1];

				// removeAllItems and addItem fire action events; with lst2 detached they cannot
				// open a page for each item added.
				m_cbchapter1.removeActionListener(lst2);
				m_cbchapter1.removeAllItems();

				int msno2 = 0;
				int start = Integer.parseInt(m_book[m_bookno][2]);
				int end = Integer.parseInt(m_book[m_bookno][3]);

				int kk1;
				for (kk1 = start; kk1 <= end; kk1++) {
					m_chapter1[msno2] = Integer.toString(kk1);
					m_cbchapter1.addItem(m_chapter1[msno2]);
					msno2++;
				}
				System.out.println("[1>]" + m_bookno + "/"
						+ m_book[m_bookno][3] + "/" + m_book[m_bookno][3]
						+ "/" + kk1);

				m_cbchapter1.addActionListener(lst2);
				// setSelectedItem fires an action event even when the item is already selected, so
				// lst2 runs once and opens the book's first listed chapter in a new tab.
				m_cbchapter1.setSelectedItem(m_chapter1[0]);
				m_cbchapter1.updateUI();

			}
		};

		m_cbbook1.addActionListener(lst1);

		// Initial list for row 0, with its start taken from row 0 and its end from row 1; both are
		// "0", so the combo starts with only "0".
		m_chapter1 = new String[Integer.parseInt(m_book[m_bookno][3]) + 1];

		msno = 0;
		int start = Integer.parseInt(m_book[m_bookno][2]);
		int end = Integer.parseInt(m_book[m_bookno + 1][3]);

		for (int kk1 = start; kk1 <= end; kk1++) {
			m_chapter1[msno] = Integer.toString(kk1);
			msno++;
		}
		m_cbchapter1 = new JComboBox(m_chapter1);

		m_cbchapter1.setEditable(true);

		m_cbchapter1.setSelectedItem(m_chapter1[0]);
		// Turns the chosen book and chapter into an R1 code and opens it through gotoHyperlink.
		lst2 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					m_chapterno = m_cbchapter1.getSelectedIndex();

				} catch (NumberFormatException ex) {
					return;
				}
				// A typed chapter that is not in the list selects no index.
				if (m_chapterno < 0)
					return;
				System.out.println("[2>]" + m_chapterno + "/"
						+ m_book[m_bookno][0]);

				System.out.println("[3>]" + m_bookno + "/"
						+ m_book[m_bookno][0]);

				// For 撒慕爾紀下, row "R1#43#1#1" with chapters starting at 1, index 0 gives "R1#43#" +
				// "1" + "#0" = "R1#43#1#0". SbofmCode maps that to utf8_bs2/Part_1/Main/43/1.htm
				// with the title "撒下 1:0".
				final String bu = m_book[m_bookno][0];

				String lps = bu.substring(0, bu.length() - 3)
						+ m_chapter1[m_chapterno] + "#0";
				System.out.println("[4>]" + bu + ">" + lps);
				gotoHyperlink(lps);

				displayEditorPane.setCaretPosition(0);

			}
		};

		m_cbchapter1.addActionListener(lst2);

		final ActionListener aListener7 = new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				displayEditorPane.setEditable(true);
				int start7 = displayEditorPane.getCaretPosition();
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setFontSize(attr, msize);
				setAttributeSet(pagePane, m_doc, attr);
				displayEditorPane.setEditable(false);
				displayEditorPane.setCaretPosition(start7);
				System.out.println("[7]" + msize);
			}

		};

		topPanel3.add(m_cbbook1);
		topPanel3.add(m_cbchapter1);

		// Loads the intro page into displayEditorPane; on failure the pane keeps its empty
		// document and the error is printed.
		try {
			URL url = Bsc1011.class.getResource("utf8_bs2/Part_1/bs3.htm");
			fileIn = new DataInputStream(url.openStream());

			m_doc = (MutableHTMLDocument) m_kit.createDocument();

			// The pane shows an empty document while m_doc is filled and receives m_doc only once
			// the read ends.
			displayEditorPane.setDocument(new HTMLDocument());
			m_kit.read(fileIn, m_doc, 0);
			m_context = m_doc.getStyleSheet();
			displayEditorPane.setDocument(m_doc);
			fileIn.close();

			System.out.println("[7]" + msize);
			// Applies msize, 14 at this point, to the whole intro page through setAttributeSet.
			displayEditorPane.setEditable(true);
			SimpleAttributeSet attr2 = new SimpleAttributeSet();
			StyleConstants.setFontSize(attr2, msize);
			setAttributeSet(displayEditorPane, m_doc, attr2);
			displayEditorPane.setEditable(false);

		} catch (IOException ev) {
			System.out.println("Can not open>" + ev);

		} catch (Exception ev) {
			System.out.println("Error: " + ev);
			ev.printStackTrace();
		}
		p43 = new JPanel(new BorderLayout());
		p400 = new JPanel(new BorderLayout());

		// Uses the initial 5-by-6 grid: tw = 400 / 5 = 80 and th = 400 / 6 = 66 by integer
		// division.
		tw = iw / mx;
		th = ih / my;
		c = p43;

		pan1 = new JPanel();
		pan2 = new JPanel();

		// With the first m_do row the book grid becomes 9 by 9, so m_pices = 81 cells for 73 books
		// plus blank fillers.
		mx = m_do[0][0];
		my = m_do[0][1];
		ms = m_do[0][2];
		me = m_do[0][3];
		m_pices = mx * my;
		m_start = ms;
		m_end = me;
		m_k = 0;
		loadpicture();

		p43.add(pan1, BorderLayout.CENTER);
		p400.add(pan2, BorderLayout.CENTER);

		URL imgURL = Bsc1011.class.getResource("HP_Good_Fri_06.jpg");

		// Tab 0 is the picture, tab 1 the book grid and tab 2 the chapter grid; page tabs are
		// added after them.
		jtp = new JTabbedPane(JTabbedPane.TOP);
		ImageIcon Icon0 = new ImageIcon(imgURL);
		JLabel Imlbl0 = new JLabel(Icon0);

		jtp.add(Imlbl0, "聖像");
		jtp.add(p43, "選聖經卷冊");
		jtp.add(p400, "選聖經章節");
		getContentPane().add(jtp, BorderLayout.CENTER);
		// Lets mouseClicked close page tabs on a double-click in the tab strip.
		jtp.addMouseListener(this);
		JToolBar toolBar1 = buildToolBar();
		getContentPane().add(toolBar1, BorderLayout.NORTH);

		// mf is declared as a JMenuItem but created as a JMenu, so the cast when adding it to the
		// bar succeeds.
		JMenu menu1 = buildFileMenu();
		JMenu bookMenu1 = buildBook1Menu();
		JMenu fontMenu = buildFontMenu();
		JMenu helpMenu1 = buildHelpMenu();

		JMenuBar mbar = new JMenuBar();

		mbar.add(menu1);
		mbar.add(bookMenu1);
		mbar.add(fontMenu);
		mbar.add((JMenu) mf);
		mbar.add(helpMenu1);

		setJMenuBar(mbar);

		setSize(640, 420);

		menu1.addActionListener(this);
		helpMenu1.addActionListener(this);

		// Closing the window ends the program.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				System.exit(0);
			}
		});
		setVisible(true);
	}

	/**
	 * Each item's action command is its label, and actionPerformed picks the command by that
	 * label.
	 */
	protected JMenu buildFileMenu() {
		JMenu menu = new JMenu("檔案(F)");
		menu.setMnemonic('F');

		JMenuItem mOpen = new JMenuItem("開啟檔案");
		JMenuItem mSave = new JMenuItem("儲存檔案");
		JMenuItem mPrint = new JMenuItem("列印");
		JMenuItem mPreview = new JMenuItem("預覽");

		JMenuItem mExit = new JMenuItem("離開");

		menu.add(mOpen);
		menu.add(mSave);
		menu.add(mPrint);
		menu.add(mPreview);

		menu.add(mExit);

		mOpen.addActionListener(this);
		mSave.addActionListener(this);
		mPrint.addActionListener(this);
		mPreview.addActionListener(this);

		mExit.addActionListener(this);

		return menu;
	}

	/**
	 * Both items start checked and report to actionPerformed.
	 */
	protected JMenu buildBook1Menu() {
		JMenu menu = new JMenu("搜尋辭典版本(V)");
		menu.setMnemonic('V');
		mB1 = new JCheckBoxMenuItem("思高聖經辭典", true);
		mC1 = new JCheckBoxMenuItem("光啟神學辭典", true);

		menu.add(mB1);
		menu.add(mC1);

		mB1.addActionListener(this);
		mC1.addActionListener(this);

		return menu;
	}

	/**
	 * The ButtonGroup keeps one size selected; "0" starts selected, so msize stays at its default
	 * until another size is chosen.
	 */
	protected JMenu buildFontMenu() {
		JMenu menu = new JMenu("字體大小(S)");

		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i <= m_FontSize.length - 1; i++) {
			m_Font[i] = new JRadioButtonMenuItem(m_FontSize[i]);
			m_Font[i].setSelected(false);
			if (i == 0)
				m_Font[i].setSelected(true);
			m_Font[i].addActionListener(this);
			menu.add(m_Font[i]);
			group.add(m_Font[i]);
		}

		return menu;
	}

	/**
	 * The single item, 關於, opens the About box through actionPerformed.
	 */
	protected JMenu buildHelpMenu() {
		JMenu menu = new JMenu("說明(H)");
		menu.setMnemonic('H');
		JMenuItem mItem = new JMenuItem("關於");
		menu.add(mItem);
		mItem.addActionListener(this);
		return menu;
	}

	public void showAboutBox() {
		JOptionPane.showMessageDialog(this, AboutMsg);
	}

	/**
	 * Each FileAction is shared by a toolbar button and a menu item in mf, so both run the same
	 * actionPerformed. The delete action's F7 accelerator appears on its menu item.
	 */
	public JToolBar buildToolBar() {
		mclsAction = new FileAction(this, "刪頁", "gdelete.png", KeyStroke
				.getKeyStroke(KeyEvent.VK_F7, 0));
		addToolBarButton(mclsAction);

		mf.add(new JMenuItem(mclsAction));

		mexitAction = new FileAction(this, "離開", "gexit.png");
		addToolBarButton(mexitAction);
		mf.add(new JMenuItem(mexitAction));

		return m_toolBar;
	}

	/**
	 * JToolBar.add creates the button from the action; the name is also set as visible text, and
	 * the button does not take focus when clicked.
	 */
	private JButton addToolBarButton(Action action) {
		JButton button = m_toolBar.add(action);
		button.setBorder(BorderFactory.createRaisedBevelBorder());

		String toolTipText = (String) action.getValue(Action.NAME);
		button.setText(toolTipText);
		button.setFont(new Font("新細明體", Font.PLAIN, 12));
		button.setFocusable(false);
		return button;
	}

	/**
	 * Toolbar and menu action; the action's name selects what it does.
	 */
	class FileAction extends AbstractAction {
		JFrame frame1;

		String selName;

		/**
		 * Loads the icon from /images/ on the classpath. A missing file makes getResource return
		 * null, and the ImageIcon constructor then fails.
		 */
		FileAction(JFrame frame1, String selName, String rscFile) {
			super(selName);

			this.frame1 = frame1;
			this.selName = selName;
			String resourceName = "/images/" + rscFile;
			URL url1 = getClass().getResource(resourceName);
			putValue(SMALL_ICON, new ImageIcon(url1));
		}

		/**
		 * The action name also serves as the image file name.
		 */
		FileAction(JFrame frame1, String selName) {
			super(selName);
			this.frame1 = frame1;
			String resourceName = "/images/" + selName;
			URL url1 = getClass().getResource(resourceName);
			putValue(SMALL_ICON, new ImageIcon(url1));
		}

		/**
		 * Delegates to the two-argument form, so selName is also the image name here.
		 */
		FileAction(JFrame frame1, String selName, KeyStroke k2) {
			this(frame1, selName);
		}

		/**
		 * Also sets ACCELERATOR_KEY, which menu items built from this action show and respond to.
		 */
		FileAction(JFrame frame1, String selName, String rscFile, KeyStroke k2) {
			super(selName);

			this.frame1 = frame1;
			this.selName = selName;
			String resourceName = "/images/" + rscFile;
			URL url1 = getClass().getResource(resourceName);
			putValue(SMALL_ICON, new ImageIcon(url1));
			putValue(ACCELERATOR_KEY, k2);
		}

		/**
		 * Compares its own name with the names of mclsAction and mexitAction, so buildToolBar must
		 * have created both before any action fires.
		 */
		public void actionPerformed(ActionEvent e) {
			String name = (String) getValue(Action.NAME);
			if (name.equals(mclsAction.getValue(Action.NAME)))

				clsAction();
			else if (name.equals(mexitAction.getValue(Action.NAME))) {
				System.gc();
				System.exit(0);
			}

		}

		/**
		 * Removes the selected tab only if it is a page tab, index 3 or more, so the three fixed
		 * tabs stay.
		 */
		protected void clsAction() {
			if (jtp.getSelectedIndex() > 2)
				jtp.remove(jtp.getSelectedIndex());

		}
	}

	/**
	 * gbLayout and gbConstraints must be assigned, and gbLayout set on container, before any call.
	 * The one shared gbConstraints is changed in place, so fields this method does not set carry
	 * over from earlier calls.
	 */
	private void addComponent3(JComponent container, JComponent component,
			int gridx, int gridy, int gridwidth, int gridheight)
	// Places the component in the container's GridBagLayout at the given
	// column/row with the given span.
	{
		gbConstraints.gridx = gridx;
		gbConstraints.gridy = gridy;
		gbConstraints.gridwidth = gridwidth;
		gbConstraints.gridheight = gridheight;
		gbLayout.setConstraints(component, gbConstraints);
		container.add(component);

	}

	/**
	 * Fills pan1 with m_pices buttons, one per m_book2 entry. Cells from index 73 on get the blank
	 * placeholder entry. Every button reports to actionPerformed, where the button index, capped
	 * at the placeholder, selects the m_book2 entry.
	 */
	public void loadpicture() {

		// GridLayout sizes and places every button, so the setSize and setLocation calls below are
		// replaced when the panel is laid out.
		pan1.setLayout(new GridLayout(9, 9));
		// Builds all cells but the last, which is added after the loop.
		for (int i = 0; i < m_pices - 1; i++) {

			// Index 73 is the blank filler, the last m_book2 entry; with 81 cells, indexes 73 to
			// 80 are blank.
			if (i >= 73) {
				butt[i] = new JButton(m_book2[73].shortName);
				butt[i].setToolTipText(m_book2[73].fullName);
				butt[i].setForeground(m_book2[73].color);

			} else {
				butt[i] = new JButton(m_book2[i].shortName);
				butt[i].setToolTipText(m_book2[i].fullName);
				butt[i].setForeground(m_book2[i].color);

			}

			butt[i].setFont(new Font("新細明體", Font.PLAIN, 16));

			butt[i].addActionListener(this);

			butt[i].setSize(tw, th);
			butt[i].addMouseListener(this);
			int i1 = i % mx;
			int i2 = i / mx;
			butt[i].setLocation(30 + (tw * i1), 90 + (th * i2));
			pan1.add(butt[i]);

		}

		// The last cell, index 80, gets the filler and an action listener but no mouse listener.
		int i = m_pices - 1;
		butt[i] = new JButton(m_book2[73].shortName);
		butt[i].setFont(new Font("新細明體", Font.PLAIN, 16));
		butt[i].setToolTipText(m_book2[73].fullName);
		butt[i].setForeground(m_book2[73].color);

		butt[i].addActionListener(this);
		butt[i].setSize(tw, th);
		pan1.add(butt[i]);
		butt[i].setToolTipText(m_book2[73].fullName);

		setVisible(true);

	}

	/**
	 * One handler for the size menu, the file and help menus, the book grid and the chapter grid;
	 * each part checks its own sources, so one event can match only the part whose component fired
	 * it.
	 */
	public void actionPerformed(ActionEvent ev) {
		// Scans the size items for the source; only a selected item acts.
		for (int i = 0; i <= m_Font.length - 1; i++) {
			if (m_Font[i] == ev.getSource() && m_Font[i].isSelected())
				try {

					// Size "0" keeps msize and skips restyling the current tab. Tabs opened
					// later apply whatever msize holds.
					if (Integer.parseInt(m_FontSize[i]) != 0) {
						msize = Integer.parseInt(m_FontSize[i]);
						// On a fixed tab this cast throws; the empty catch drops it after msize
						// has already changed, so the next page opened uses the new size.
						pageFrame = (NewFrame) jtp.getSelectedComponent();
						pagePane = pageFrame.getTextPane();
						m_htext2 = pageFrame.getTextPane();
						m_doc7 = (MutableHTMLDocument) pagePane.getDocument();
						m_hdoc2 = (MutableHTMLDocument) pagePane.getDocument();
						m_htext2.setEditable(true);
						SimpleAttributeSet attr = new SimpleAttributeSet();
						StyleConstants.setFontSize(attr, msize);
						setAttributeSet1(m_htext2, attr);
						m_htext2.setEditable(false);
					}

					System.out.println("m_Fsize=" + msize);
					displayEditorPane.setCaretPosition(0);

				} catch (Exception ev1) {
				}

		}

		// The file commands act on the selected page tab's pane. On the three fixed tabs text41 is
		// null and they do nothing, as the size menu does.
		text41 = jtp.getSelectedComponent() instanceof NewFrame ? ((NewFrame) jtp
				.getSelectedComponent()).getTextPane() : null;
		// The file commands compare the action command with each menu label.
		if (ev.getActionCommand() == "離開") {
			System.exit(0);
		} else if (ev.getActionCommand() == "開啟檔案") {
			try {
				// The chooser's filter shows directories and .htm files; the chosen file opens in
				// a new tab titled with its file name.
				if (m_chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					openPage(m_chooser.getSelectedFile().toURI().toURL(),
							m_chooser.getSelectedFile().getName());
			} catch (IOException ex) {
				System.out.println("Can not open." + ex);
			}
		} else if (ev.getActionCommand() == "儲存檔案" && text41 != null) {
			save(text41);
		} else if (ev.getActionCommand() == "列印" && text41 != null) {
			try {
				text41.print();
			} catch (PrinterException ex) {
				System.out.println("Can not print." + ex);
				ex.printStackTrace();
			}
		} else if (ev.getActionCommand() == "預覽" && text41 != null) {
			// Builds a preview of the selected tab's printable, titled with the tab's title.
			m_printView = new PrintPreview(text41.getPrintable(null, null),
					jtp.getTitleAt(jtp.getSelectedIndex()));
		} else if (ev.getActionCommand() == "關於") {
			showAboutBox();
		}

		// A book-grid button rebuilds the chapter grid for that book and switches to tab 2.
		for (int i = 0; i < m_pices; i++) {
			if (ev.getSource() == butt[i]) {
				try {
					// Cells past the last book show the blank filler, m_book2's last entry, as
					// loadpicture builds them.
					m_booknodno = Math.min(i, m_book2.length - 1);

				} catch (NumberFormatException excep) {
					return;
				}

				// pan2 is replaced with a new panel instead of cleared, so old chapter buttons and
				// their listeners go with it.
				p400.remove(pan2);
				pan2 = new JPanel();
				pan2.setLayout(new GridLayout(15, 10));
				int start = Integer.parseInt(m_book2[m_booknodno].firstChapter);
				int end = Integer.parseInt(m_book2[m_booknodno].lastChapter);
				int msno = 0;
				// One button per chapter from firstChapter to lastChapter, held in cbutt from
				// index 0; 聖詠集 needs 151 of its 165 slots.
				for (int kk1 = start; kk1 <= end; kk1++) {
					cbutt[msno] = new JButton(Integer.toString(kk1));
					cbutt[msno].setFont(new Font("新細明體", Font.PLAIN, 10));
					cbutt[msno].addActionListener(this);
					cbutt[msno].addMouseListener(this);
					pan2.add(cbutt[msno]);
					msno++;

				}
				p400.add(pan2, BorderLayout.CENTER);
				jtp.setSelectedIndex(2);
			}
		}

		// Because firstChapter is always "1", button cbutt[i] is labelled i + 1. That is why the
		// chapter is i + 1 and not i.
		for (int i = 0; i <= Integer.parseInt(m_book2[m_booknodno].lastChapter); i++) {
			if (ev.getSource() == cbutt[i]) {
				try {
					m_chapternodno = String.valueOf(i + 1);

				} catch (NumberFormatException excep) {
					return;
				}
				// Opens the chapter in a new tab. For 瑪竇福音, bookId "3", chapter 5 gives
				// utf8_bs2/Part_1/Main/3/5.htm and, since part stays empty, the title "瑪 5:".
				String path = "", lan = "", title = "New", uf = "";
				httphost = "utf8_bs2/";

				NewFrame pageFrame = new NewFrame(new JTextPane(),
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				pagePane = pageFrame.getTextPane();
				m_htext2 = pageFrame.getTextPane();

				String bookId = m_book2[m_booknodno].bookId;

				String chapter = m_chapternodno;
				String part = "";

				uf = "Part_1/Main/" + bookId + "/" + chapter + ".htm";
				if (part.equals("")) {
					uf = "Part_1/Main/" + bookId + "/" + chapter + ".htm";
				} else {
					lan = "1";
				}

				ChapData chap = mhfd2.get(bookId);

				if (chap != null) {
					title = chap.shortName + " " + chapter + ":" + part;
				}
				path = httphost + uf;

				// The tab is added before loading, so a failed load still leaves a titled, empty
				// tab.
				jtp.add(pageFrame, title);
				jtp.setSelectedComponent(pageFrame);
				m_kit7 = new CustomHTMLEditorKit();
				pagePane.setEditorKit(m_kit7);
				m_doc7 = (MutableHTMLDocument) m_kit7.createDocument();
				pagePane.addHyperlinkListener(this);
				try {
					System.out.println("u1=" + path);
					// The class is in the default package, so this relative path resolves from the
					// classpath root; a missing file gives null and the next line throws into the
					// catch below.
					URL url = Bsc1011.class.getResource(path);
					fileIn = new DataInputStream(url.openStream());
					m_doc7 = (MutableHTMLDocument) m_kit7.createDocument();

					// The pane shows an empty document while m_doc7 is read and receives m_doc7
					// only once the read ends.
					pagePane.setDocument(new HTMLDocument());
					m_kit7.read(fileIn, m_doc7, 0);
					pagePane.setDocument(m_doc7);
					fileIn.close();
					m_doc7 = (MutableHTMLDocument) pagePane.getDocument();
					// m_hdoc2 must be this page's document because setAttributeSet1 writes through
					// it.
					m_hdoc2 = (MutableHTMLDocument) pagePane.getDocument();
					m_htext2.setEditable(true);
					SimpleAttributeSet attr = new SimpleAttributeSet();
					StyleConstants.setFontSize(attr, msize);
					setAttributeSet1(m_htext2, attr);
					m_htext2.setEditable(false);
					pagePane.setCaretPosition(0);
					System.out.println("size=" + msize);
				} catch (IOException ex) {
					System.out.println("Can not open." + ex);
					ex.printStackTrace();
				} catch (Exception ex) {
					System.out.println("Error: " + ex);
					ex.printStackTrace();
				}

			}
		}

	}

	/**
	 * Records the caret offset of text41 in mcu.
	 */
	public void caretUpdate(CaretEvent e) {
		System.out.println(text41.getCaretPosition());
		mcu = text41.getCaretPosition();
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
		} else {
		}
	}

	/**
	 * Inserting at getLength() appends to the end of text41's document; the empty catch drops the
	 * checked exception.
	 */
	protected void append2(String str, AttributeSet attr) {
		Document doc = text41.getDocument();
		try {
			doc.insertString(doc.getLength(), str, attr);
		} catch (BadLocationException ble) {
		}
	}

	/**
	 * Same append, for any pane passed in.
	 */
	protected void append2(JTextPane textpane, String str, AttributeSet attr) {
		Document doc = textpane.getDocument();
		try {
			doc.insertString(doc.getLength(), str, attr);
		} catch (BadLocationException ble) {
		}
	}

	/**
	 * Writes the pane's text to the chosen file; a cancelled dialog writes nothing, and the
	 * finally block closes the writer even when writing fails.
	 */
	public void save(JTextPane t) {

		int returnVal = myFileChooser.showSaveDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			PrintWriter out = null;
			try {
				File selectedFile = myFileChooser.getSelectedFile();
				// FileWriter encodes with the platform default charset.
				out = new PrintWriter(new BufferedWriter(new FileWriter(
						selectedFile.getAbsolutePath())));

				// For an HTML pane, getText returns the document written back as HTML markup, not
				// just the visible text.
				out.write(t.getText());

			} catch (IOException ev) {
				System.out.println("Can not access file." + ev);
			} finally {
				if (out != null)
					out.close();
			}
		}

	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * A double-click in the tab strip closes the selected tab when it is a page tab, index 3 or
	 * more.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == jtp) {
			if (e.getClickCount() == 2 && jtp.getSelectedIndex() > 2)
				jtp.remove(jtp.getSelectedIndex());

		}

	}

	/**
	 * Applies attr to all characters, merging it into existing attributes.
	 */
	protected void setAttributeSet1(JTextPane jtext, AttributeSet attr) {
		setAttributeSet1(jtext, attr, false);
	}

	/**
	 * Selects all text in jtext to get the range, from 0 to the document length, then writes to
	 * m_hdoc2 over that range. For a 500-character page that is setCharacterAttributes(0, 500,
	 * attr, false); false merges attr and keeps the other attributes.
	 */
	protected void setAttributeSet1(JTextPane jtext, AttributeSet attr,
			boolean byParagraph) {

		jtext.selectAll();
		int p0 = jtext.getSelectionStart();
		int p1 = jtext.getSelectionEnd();
		if (byParagraph) {
			m_hdoc2.setParagraphAttributes(p0, p1 - p0, attr, false);
		} else if (p0 != p1) {
			m_hdoc2.setCharacterAttributes(p0, p1 - p0, attr, false);
		} else {
			m_hdoc2.setCharacterAttributes(p0, p1 - p0, attr, false);
		}
		// Clears the selection made by selectAll.
		jtext.select(0, 0);

	}

	/**
	 * Chooser filter that matches one extension, case-insensitively.
	 */
	class SimpleFilter extends FileFilter {
		private String m_description = null;

		private String m_extension = null;

		public SimpleFilter(String extension, String description) {
			m_description = description;
			m_extension = "." + extension.toLowerCase();
		}

		public String getDescription() {
			return m_description;
		}

		/**
		 * Directories always pass so the user can browse into them; "Page.HTM" passes the ".htm"
		 * filter because both sides are lowercased.
		 */
		public boolean accept(File f) {
			if (f == null)
				return false;
			if (f.isDirectory())
				return true;
			return f.getName().toLowerCase().endsWith(m_extension);
		}

	}

	/**
	 * Applies attr to the character range with no paragraph change.
	 */
	protected void setAttributeSet(JTextPane jtext, MutableHTMLDocument doc,
			AttributeSet attr) {
		setAttributeSet(jtext, doc, attr, false);
	}

	/**
	 * The range is read from displayEditorPane's selection, so it covers all of doc when jtext is
	 * displayEditorPane, as in the constructor.
	 */
	protected void setAttributeSet(JTextPane jtext, MutableHTMLDocument doc,
			AttributeSet attr, boolean byParagraph) {

		jtext.selectAll();
		int p0 = displayEditorPane.getSelectionStart();
		int p1 = displayEditorPane.getSelectionEnd();
		if (byParagraph) {
			doc.setParagraphAttributes(p0, p1 - p0, attr, false);
		} else if (p0 != p1) {
			doc.setCharacterAttributes(p0, p1 - p0, attr, false);
		} else {
			doc.setCharacterAttributes(p0, p1 - p0, attr, false);
		}

	}

	/**
	 * Acts only on ACTIVATED events, so hovering over a link does nothing.
	 */
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			if (e instanceof HTMLFrameHyperlinkEvent) {
				HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
				((HTMLDocument) displayEditorPane.getDocument())
						.processHTMLFrameHyperlinkEvent(evt);
			} else {

				System.out.println("url>" + e.getURL());
				System.out.println("ele>" + e.getSourceElement());
				// getDescription is the raw href, such as an R1, C1 or D0 code, which
				// gotoHyperlink parses.
				gotoHyperlink(e.getDescription());
			}
		}
	}

	/**
	 * Gives the editor a fresh empty document and marks no file as current.
	 */
	protected void newDocument() {
		m_doc = (MutableHTMLDocument) m_kit.createDocument();
		m_context = m_doc.getStyleSheet();
		m_editor.setDocument(m_doc);

		m_currentFile = null;
		setTitle("聖經檢索");

		// Runs on the event thread after pending events, so the change listener is added and the
		// flag cleared only then, and the flag starts false for the new document.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_editor.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
				m_doc.addDocumentListener(new UpdateListener());
				m_textChanged = false;
			}
		});
	}

	/**
	 * Turns a link code into a resource path and title, then opens it in a new tab.
	 */
	public void gotoHyperlink(String jtpath) {
		httphost = "utf8_bs2/";
		SbofmCode code = new SbofmCode(jtpath);
		String uf = code.getPathString();
		String title = code.getTitleString();

		System.out.println("u=" + uf);
		// A code with no matching resource makes getResource return null.
		openPage(Bsc1011.class.getResource(uf), title);
	}

	/**
	 * 開新分頁並載入網頁 (連結或開啟的檔案). A null url leaves the new tab empty.
	 */
	public void openPage(URL url, String title) {
		// Every call adds a new tab, even when the same page is already open.
		NewFrame pageFrame = new NewFrame(new JTextPane(),
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pagePane = pageFrame.getTextPane();
		m_htext2 = pageFrame.getTextPane();
		jtp.add(pageFrame, title);
		jtp.setSelectedComponent(pageFrame);
		m_kit7 = new CustomHTMLEditorKit();
		pagePane.setEditorKit(m_kit7);
		m_doc7 = (MutableHTMLDocument) m_kit7.createDocument();
		pagePane.addHyperlinkListener(this);

		try {
			fileIn = new DataInputStream(url.openStream());
			m_doc7 = (MutableHTMLDocument) m_kit7.createDocument();

			pagePane.setDocument(new HTMLDocument());
			m_kit7.read(fileIn, m_doc7, 0);
			pagePane.setDocument(m_doc7);

			fileIn.close();

			m_doc7 = (MutableHTMLDocument) pagePane.getDocument();
			// Points m_hdoc2 at this page so that setAttributeSet1 styles it.
			m_hdoc2 = (MutableHTMLDocument) pagePane.getDocument();
			m_htext2.setEditable(true);
			SimpleAttributeSet attr = new SimpleAttributeSet();
			StyleConstants.setFontSize(attr, msize);
			setAttributeSet1(m_htext2, attr);
			m_htext2.setEditable(false);
			pagePane.setCaretPosition(0);
			System.out.println("size=" + msize);

		} catch (IOException ev) {
			System.out.println("Can not open." + ev);
			ev.printStackTrace();
		} catch (Exception ev) {
			System.out.println("Error: " + ev);
			ev.printStackTrace();
		}
	}

	/**
	 * With bScroll the caret moves to end and is then dragged back to start, so the selection ends
	 * with the caret at start; otherwise select places it at end. The bounds actually applied are
	 * stored in m_xStart and m_xFinish.
	 */
	public void setSelection(int start, int end, boolean bScroll) {

		if (bScroll) {
			m_editor.setCaretPosition(end);
			m_editor.moveCaretPosition(start);
		} else {
			m_editor.select(start, end);
		}
		m_xStart = m_editor.getSelectionStart();
		m_xFinish = m_editor.getSelectionEnd();
	}

	public Document getDocument() {
		return m_doc;
	}

	public JTextPane getTextPane() {
		return m_editor;
	}

	/**
	 * Looks for the text of m_docFind in a snapshot of the owner's document. It returns -1 when
	 * the snapshot fails or the pattern is empty, 0 when there is no match, and 1 after selecting
	 * the match.
	 */
	public int findNext(boolean MatchCase, boolean bStart) {
		m_owner.getTextPane().getCaretPosition();
		int sCur = 0;
		int p = -1;
		// The snapshot is taken only while m_searchIndex is -1; afterwards it is 0, so later calls
		// search the same text even if the document has changed.
		if (m_searchIndex == -1) {
			try {
				Document doc = m_owner.getDocument();
				m_searchData = doc.getText(0, doc.getLength());
				m_searchIndex = sCur;
			} catch (BadLocationException ex) {
				warning(ex.toString());
				return -1;
			}
		}
		m_searchIndex = sCur;
		String fData = "";
		try {
			fData = m_docFind.getText(0, m_docFind.getLength());
		} catch (BadLocationException ex) {
		}

		// An empty pattern returns -1 before any search.
		if (fData.length() == 0) {
			return -1;
		}
		// sCur and m_searchIndex are both 0 here, so the search always starts at offset 0 and
		// finds the first match: in "abcabc", "ca" gives newIndex 2 and p = 4.
		int newIndex = m_searchData.indexOf(fData, sCur - m_searchIndex);
		System.out.println(">>" + m_searchData);

		if (newIndex < 0) {
			if (bStart) {
				warning(">" + fData + "/" + sCur + "/" + m_searchIndex);
			}
			return 0;
		}

		p = newIndex + fData.length();
		// With m_searchUp set, the offsets stay as found and the selection uses the caret-drag
		// form.
		m_searchUp = true;

		if (!m_searchUp) {
			newIndex += m_searchIndex;
			p += m_searchIndex;
		}
		m_owner.setSelection(newIndex, p, m_searchUp);

		return 1;
	}

	/**
	 * Shows an information dialog over the main window.
	 */
	protected void warning(String message) {
		JOptionPane.showMessageDialog(m_owner, message, Bsc1011.APP_NAME,
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Appends to the end of displayEditorPane's document; insertion errors are dropped.
	 */
	protected void append(String str, AttributeSet attr) {
		Document doc = displayEditorPane.getDocument();
		try {
			doc.insertString(doc.getLength(), str, attr);
		} catch (BadLocationException ble) {
		}
	}

	/**
	 * Same append, into text2's document.
	 */
	protected void append3(String str, AttributeSet attr) {
		Document doc = text2.getDocument();
		try {
			doc.insertString(doc.getLength(), str, attr);
		} catch (BadLocationException ble) {
		}
	}

	/**
	 * Same append as append, into displayEditorPane's document.
	 */
	protected void append4(String str, AttributeSet attr) {
		Document doc = displayEditorPane.getDocument();
		try {
			doc.insertString(doc.getLength(), str, attr);
		} catch (BadLocationException ble) {
		}
	}

	class EnterAction implements ActionListener {
		public void actionPerformed(ActionEvent ev) {

		}
	}

	/**
	 * Kit whose documents are MutableHTMLDocument, which the casts after each createDocument call
	 * rely on.
	 */
	class CustomHTMLEditorKit extends HTMLEditorKit {
		public Document createDocument() {
			StyleSheet styles = getStyleSheet();
			// Each document gets its own style sheet that links to the kit's shared one, so kit
			// rules apply while rules added to one document stay out of the others.
			StyleSheet ss = new StyleSheet();
			ss.addStyleSheet(styles);
			MutableHTMLDocument doc = new MutableHTMLDocument(ss);
			doc.setParser(getParser());
			doc.setAsynchronousLoadPriority(4);
			// The reader inserts parsed content into the document in batches of 100 tokens.
			doc.setTokenThreshold(100);
			return doc;
		}
	}

	/**
	 * HTML document that can find elements by tag, set its title and change an element's
	 * attributes.
	 */
	class MutableHTMLDocument extends HTMLDocument {
		public MutableHTMLDocument(StyleSheet styles) {
			super(styles);
		}

		public Element getElementByTag(HTML.Tag htmlTag) {
			return getElementByTag(getDefaultRootElement(), htmlTag);
		}

		/**
		 * Depth-first search in document order: each child is checked before its own children, so
		 * the first matching element is returned, or null if none matches.
		 */
		public Element getElementByTag(Element elem, HTML.Tag htmlTag) {
			if ((elem == null) || (htmlTag == null))
				return null;
			for (int k = 0; k < elem.getElementCount(); k++) {
				Element el = elem.getElement(k);
				Object obj = el.getAttributes().getAttribute(
						StyleConstants.NameAttribute);
				if (obj.equals(htmlTag))
					return el;
				el = getElementByTag(el, htmlTag);
				if (el != null)
					return el;
			}
			return null;
		}

		public String getTitle() {
			return (String) getProperty(Document.TitleProperty);
		}

		/**
		 * Stores the title in the document properties, where getTitle reads it back.
		 */
		public void setTitle(String title) {
			Dictionary dict = getDocumentProperties();
			dict.put(Document.TitleProperty, title);
			setDocumentProperties(dict);
		}

		/**
		 * Changes the element's attributes in place under the write lock; the finally block
		 * releases the lock even when the change throws.
		 */
		public void addAttributes(Element e, AttributeSet attr) {
			if ((e == null) || (attr == null))
				return;
			try {
				writeLock();
				((MutableAttributeSet) e.getAttributes()).addAttributes(attr);
				// Reports a change over the whole document so views repaint the new attributes.
				fireChangedUpdate(new DefaultDocumentEvent(0, getLength(),
						DocumentEvent.EventType.CHANGE));
			} finally {
				writeUnlock();
			}
		}
	}

	/**
	 * Sets m_textChanged on any insert, removal or attribute change in the document it listens to.
	 */
	class UpdateListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			m_textChanged = true;
		}

		public void removeUpdate(DocumentEvent e) {
			m_textChanged = true;
		}

		public void changedUpdate(DocumentEvent e) {
			m_textChanged = true;
		}
	}

	/**
	 * Page tab: a scroll pane around one text pane. actionPerformed uses instanceof NewFrame to
	 * tell page tabs from the fixed tabs.
	 */
	class NewFrame extends JScrollPane {
		int Count = 0, offset = 30;

		JTextPane textPane = null;

		JPanel pa1 = new JPanel();

		JScrollPane textScroller;

		public NewFrame(JTextPane jtp1, int vsbPolicy, int hsbPolicy)

		{
			// The scroll pane wraps jtp1, and getTextPane returns the same pane.
			super(jtp1, vsbPolicy, hsbPolicy);
			pa1.setBorder(new EmptyBorder(10, 10, 10, 10));
			pa1.setLayout(new BorderLayout());
			textPane = jtp1;

		}

		public JScrollPane getJscrollPane() {
			return textScroller;
		}

		public JPanel getpa1() {
			return pa1;
		}

		public JPanel getJPa1() {
			return pa1;
		}

		public JTextPane getTextPane() {
			return textPane;
		}

		/**
		 * Returns the window's m_doc7, the document of the page loaded last, which may belong to
		 * another tab.
		 */
		public MutableHTMLDocument getMutableHTMLDocument() {
			return m_doc7;
		}

		public CustomHTMLEditorKit getCustomHTMLEditorKit() {
			return m_kit7;
		}

	}

	/**
	 * Parses a link code into a resource path, a tab title and an extra field.
	 */
	class SbofmCode

	{
		String m_sf = "", m_sf2 = "", m_sf3 = "New", uf = "";

		SbofmCode(String jtpath) {
			String marker = "", id = "", chapter = "", part = "";
			httphost = "utf8_bs2/";

			// Prefixes are tried in the order C, D0, R1, and the first match wins; a code with
			// none leaves uf empty, so the path is just "utf8_bs2/" and the title stays "New".
			if (jtpath.indexOf("C1") != -1 || jtpath.indexOf("C2") != -1
					|| jtpath.indexOf("C3") != -1) {

				int r1 = jtpath.indexOf("C1");
				// Dropping the prefix letter leaves its digit as the first token, stored in
				// marker. The appended "#" adds no token, because StringTokenizer never returns
				// empty tokens; for the same reason "a##b" yields two tokens, not three.
				jtpath = jtpath.substring(r1 + 1) + "#";
				StringTokenizer stk = new StringTokenizer(jtpath, "#");

				if (stk.hasMoreTokens()) {
					marker = stk.nextToken();
				}

				if (stk.hasMoreTokens()) {
					id = stk.nextToken();
				}

				if (stk.hasMoreTokens()) {
					chapter = stk.nextToken();
				}

				if (stk.hasMoreTokens()) {
					part = stk.nextToken();
				}
				System.out.println("---1---" + r1);

				System.out.println(">" + jtpath + ">" + marker + ">" + id + ">"
						+ chapter);

				// For example, "C1#5#3#2" gives id "5", chapter "3" and part "2", so the path is
				// "Part_1/Commentary/5/3_2.htm".
				uf = "Part_1/Commentary/" + id + "/" + chapter + "_" + part + ".htm";
				m_sf3 = "Comm";
				if (part == "") {
					uf = "Part_1/Commentary/" + id + "/" + chapter + ".htm";

				}

			} else if (jtpath.indexOf("D0") != -1) {
				int r1 = jtpath.indexOf("D0");
				jtpath = jtpath.substring(r1 + 1) + "#";
				StringTokenizer stk = new StringTokenizer(jtpath, "#");
				if (stk.hasMoreTokens()) {
					marker = stk.nextToken();
				}

				if (stk.hasMoreTokens()) {
					id = stk.nextToken();
				}

				if (stk.hasMoreTokens()) {
					chapter = stk.nextToken();
				}
				if (stk.hasMoreTokens()) {
					part = stk.nextToken();
				}
				System.out.println("---2---" + r1);
				System.out.println(">" + jtpath + ">" + marker + ">" + id + ">"
						+ chapter);

				// For example, "D0#12" gives id "12", so the path is "Part_1/Dict/d12.htm" and the
				// title is "Dict".
				uf = "Part_1/Dict/d" + id + ".htm";
				m_sf3 = "Dict";
			} else if (jtpath.indexOf("R1") != -1) {
				int r1 = jtpath.indexOf("R1");
				jtpath = jtpath.substring(r1 + 1) + "#";
				StringTokenizer stk = new StringTokenizer(jtpath, "#");

				if (stk.hasMoreTokens()) {
					marker = stk.nextToken();
				}

				if (stk.hasMoreTokens()) {
					id = stk.nextToken();
				}

				if (stk.hasMoreTokens()) {
					chapter = stk.nextToken();
				}
				if (stk.hasMoreTokens()) {
					part = stk.nextToken();
				}

				System.out.println("---3---" + r1);
				System.out.println(">" + jtpath + ">" + marker + ">" + id + ">" + chapter);

				uf = "Part_1/Main/" + id + "/" + chapter + ".htm";
				// When there is no fourth field, the chapter is forced to "1". For example,
				// "R1#34" gives id "34" and chapter "", so the path is "Part_1/Main/34/1.htm".
				if (part.equals("")) {
					chapter = "1";
					uf = "Part_1/Main/" + id + "/" + chapter + ".htm";
				} else {
					m_sf2 = part;

				}

				// id is the directory number and the mhfd2 key. For example, "34" gives the title
				// "創 5:0" for chapter 5, field "0". Numbers not in the map, such as "32", keep the
				// title "New".
				ChapData chap = mhfd2.get(id);
				if (chap != null) {
					m_sf3 = chap.shortName + " " + chapter + ":" + part;
				}

			}

			// Every branch shares the resource folder prefix.
			m_sf = httphost + uf;
		}

		public String getPathString() {
			return m_sf;
		}

		/**
		 * Holds the fourth field of an R1 code when there is one, and is empty otherwise.
		 */
		public String getNameString() {
			return m_sf2;
		}

		public String getTitleString() {
			return m_sf3;
		}

	}

	/**
	 * String and color helpers.
	 */
	class Utils {

		/**
		 * Builds "#rrggbb" with two lowercase hex digits per channel, padding single digits with
		 * 0: Color(255, 8, 0) gives "#ff0800".
		 */
		public String colorToHex(Color color) {
			String map = "#";
			String x = Integer.toHexString(color.getRed());
			if (x.length() > 2) {
				x.substring(0, 2);
			} else if (x.length() < 2) {
				map = map + "0" + x;
			} else {
				map = map + x;
			}

			x = Integer.toHexString(color.getGreen());
			if (x.length() > 2) {
				x.substring(0, 2);
			} else if (x.length() < 2) {
				map = map + "0" + x;
			} else {
				map = map + x;
			}

			x = Integer.toHexString(color.getBlue());
			if (x.length() > 2) {
				x.substring(0, 2);
			} else if (x.length() < 2) {
				map = map + "0" + x;
			} else {
				map = map + x;
			}
			return map;
		}

		/**
		 * Whitespace, punctuation, brackets, slashes and quotes that isSeparator treats as word
		 * breaks.
		 */
		public final char[] WORD_SEPARATORS = { ' ', '\t', '\n', '\r', '\f', '.', ',',
				':', '-', '(', ')', '[', ']', '{', '}', '<', '>', '/', '|',
				'\\', '\'', '\"' };

		/**
		 * Linear scan of WORD_SEPARATORS.
		 */
		public boolean isSeparator(char ch) {
			for (int k = 0; k < WORD_SEPARATORS.length; k++)
				if (ch == WORD_SEPARATORS[k])
					return true;
			return false;
		}

		/**
		 * Soundex-style code: the first character is kept as is, and later lowercase consonants
		 * map to digits 1 to 6, up to three digits padded with '0'. "robert" gives r, b = 1, r =
		 * 6, t = 3, so "r163". An empty word throws at charAt(0).
		 */
		public String soundex(String word) {
			char[] snd = { '*', '0', '0', '0' };
			snd[0] = word.charAt(0);

			int idx = 1;
			int lastCode = '*';
			for (int k = 1; k < word.length(); k++) {
				char ch = word.charAt(k);
				int code = ' ';
				switch (ch) {
				case 'b':
				case 'f':
				case 'p':
				case 'v':
					code = '1';
					break;
				case 'c':
				case 'g':
				case 'j':
				case 'k':
				case 'q':
				case 's':
				case 'x':
				case 'z':
					code = '2';
					break;
				case 'd':
				case 't':
					code = '3';
					break;
				case 'l':
					code = '4';
					break;
				case 'm':
				case 'n':
					code = '5';
					break;
				case 'r':
					code = '6';
					break;
				default:
					// Vowels, uppercase letters and other characters map to '*' and are skipped,
					// but they reset lastCode, so the same digit after a vowel counts again.
					code = '*';
					break;
				}
				// Neighboring letters with the same code, such as "ck", yield one digit.
				if (code == lastCode)
					code = '*';
				lastCode = code;
				if (code != '*') {
					snd[idx++] = (char) code;
					// The loop stops once three digits fill the code.
					if (idx > 3)
						break;
				}
			}
			return new String(snd);
		}

		/**
		 * Checks from the second character on, so "9ab" gives false and "a9" gives true.
		 */
		public boolean hasDigits(String word) {
			for (int k = 1; k < word.length(); k++)
				if (Character.isDigit(word.charAt(k)))
					return true;
			return false;
		}

		/**
		 * Uppercases only the first character; an empty string throws.
		 */
		public String titleCase(String s) {
			char ch = Character.toUpperCase(s.charAt(0));
			return ch + s.substring(1);
		}
	}
}
