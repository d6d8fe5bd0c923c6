/*
 * Builds a Swing window for browsing Chinese Bible text and commentary pages stored as HTML
 * resources. A book and chapter chosen in the combo boxes, or a link activated in any page,
 * produces a code string such as "R1#34#3#0". gotoHyperlink hands that code to SbofmCode, which
 * turns it into a resource path and a tab title, and openPage then loads the resource into a new
 * tab. Text size is shared state: msize is set by the size controls and applied to a page's whole
 * text through setAttributeSet1. That method styles whatever document m_hdoc2 names, so each
 * caller points m_hdoc2 at the pane's document first. The file menu saves, prints or previews the
 * selected page tab, and a double click on the tab strip closes any tab after the three fixed
 * ones.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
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

class Bsc1008 extends JFrame 
            implements ActionListener,ItemListener,MouseListener,CaretListener,HyperlinkListener {
	/**
	 * Used as the window title by the constructor and as the start of the About text.
	 */
	final static String prog="聖經檢索 bsc Ver 0.8";
	final static String AboutMsg = prog+"\n\n";
    /**
     * Title of the dialogs shown by warning().
     */
    public static final String APP_NAME = "HTML Word Processor";

	protected JTextPane m_htextp;
	protected JTextPane m_htext2;
	protected JTextPane m_htext5;
	protected JTextPane m_htext7;
	/**
	 * m_hdoc2 is the document that setAttributeSet1 restyles. openPage and the size menu set it to
	 * the current page's document just before each call.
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

	protected JTextPane m_editor; 
	protected StyleSheet m_context; 
	protected MutableHTMLDocument m_doc; 
	/**
	 * m_doc7 and m_kit7 are overwritten by each openPage call, and m_doc7 also by the size menu,
	 * so they describe whichever page was handled last rather than the selected tab.
	 */
	protected MutableHTMLDocument m_doc7;
	protected CustomHTMLEditorKit m_kit; 
	protected CustomHTMLEditorKit m_kit7; 
	protected SimpleFilter m_htmlFilter; 
	protected JToolBar m_toolBar;

	NewFrame	pageFrame;
 	JTextPane 	pagePane;

  	JTextPane 	textPane = null;
	int 		selint;

	Vector<String> 	selActno;
	boolean 	result = false;
	boolean 	more;

	Connection con;
	ResultSet rs;
	Statement stmt;
	DataInputStream fileIn;

    JCheckBoxMenuItem m0, mB, mC, mU,mX,mH;
    JCheckBoxMenuItem m01, mB1, mC1, mU1,mX1,mH1;
 	int dot1;
 	/**
 	 * Last caret position recorded by caretUpdate.
 	 */
 	int mcu=0;
    String buff="";
    String buff1="";

	JTextPane text41, text42, text43;
	GridLayout cardLayout1;
	JPanel textPanel2, p1, p2, p5, p8, p421, p59, p44;
	JButton cmdbutton41, cmdbutton2, cmdclear41, cmdbutton42, cmdbutton43, cmdclear42;
	JCheckBox ChkSet1;
	JTextPane txtaa1;
	JScrollPane scroll2, scroll31, scroll32, scroll43;

	FileDialog openDialog;
	FileDialog saveDialog;

  	protected PrintPreview m_printView;
	private JTextPane displayEditorPane;
	private JTextPane displayTitlePane;

	protected JComboBox	 m_cbbook1;
	protected JComboBox 	 m_cbchapter1;
	protected String[] 	 m_book1;
	protected String[] 	 m_chapter1;
	/**
	 * Row of m_book for the selected book, updated by lst1; it starts at the first row.
	 */
	protected int m_bookno=0;
	protected int m_chapterno=0;
	/**
	 * lst1 reacts to a book choice by refilling the chapter combo, and lst2 reacts to a chapter
	 * choice by opening that chapter. lst1 detaches lst2 while refilling, so the refill itself
	 * opens nothing.
	 */
	ActionListener        	lst1;
	ActionListener        	lst2;

	protected JFileChooser    m_chooser;

	final JFileChooser myFileChooser = new JFileChooser();  

	Applet app=new Applet();
	Graphics  gt;
	String kp=null;
    JTabbedPane jtp;
	JTable 	jt;

    Boolean msetchk=new Boolean(true);
	/**
	 * Labels of the text size radio items, parsed with Integer.parseInt when chosen. m_Font holds
	 * one item per label, in the same order.
	 */
	String [] m_FontSize={"0","8","10","12","14","16","18","20","24","26","30","36","48","72"};
	JRadioButtonMenuItem [] m_Font=new JRadioButtonMenuItem[m_FontSize.length];
	private Container container;
	private GridBagLayout gbLayout;
	private GridBagConstraints gbConstraints;
	private Container container1;
	private Container c1;
	private Container c;

	int gridx, gridy, gridwidth, gridheight, anchor, fill, ipadx,
		ipady;
	double weightx, weighty;
	Insets inset;
	/**
	 * Point size applied to page text. It is 14 at start and changed by the size combos and the
	 * size menu.
	 */
	int msize=14;

    protected Bsc1008            	m_owner;
    private JButton backButton, forwardButton, prevButton,nextButton;
    protected JTextField          m_txtFind1;
    private JTextField 				locationTextField;
    private JLabel 					TitLabel;


    private ArrayList pageList=new ArrayList();

	protected File m_currentFile;

	protected JComboBox m_cbFonts;
	protected JComboBox m_cbSizes;
	protected String    m_fontName="";

	protected boolean m_skipUpdate;
	protected String[] m_fontNames;
	protected String[] msizes;

	/**
	 * Selection bounds recorded by setSelection after the text component has clamped them.
	 */
	protected int m_xStart = -1;
	protected int m_xFinish = -1;
	/**
	 * Stays -1 until findNext first copies the document text into m_searchData. findNext then sets
	 * it to 0, so that copy is made only once.
	 */
	protected int m_searchIndex = -1;
	protected boolean m_searchUp = false;
	protected String m_searchData;
	protected boolean m_textChanged = false;
	protected Document m_docFind;
	protected Document m_docReplace;
	protected ButtonModel m_modelWord;
	protected ButtonModel m_modelCase;
	protected ButtonModel m_modelUp;
	protected ButtonModel m_modelDown;

	JTextPane text;
	JTextPane text2;

	String dir;

	String [] aa=new String[60000];
	String kklist;
	int   kkk=0;
	int   kk4=0;
	
	JDesktopPane desktop ; 
	
	/**
	 * Path prefix for resources. gotoHyperlink and SbofmCode both set it to "bs2/" before a path
	 * is built.
	 */
	String httphost="bs/";

       /**
        * Rows of the book and chapter combos: the R1 link code, the display name, the first
        * chapter number offered and the last. Rows whose code ends in "#0#0" and whose last
        * chapter is "0" are introductions that offer only chapter 0. The second field of the code
        * is the id used in resource paths; two rows share id 49, so they open the same pages. lst2
        * keeps each code only up to its last three characters, so every code must end in two
        * single-character fields.
        */
       private String [][] m_book={ { "R1#32#0#0"   , "新舊約全書總論"    ,"0", "0"}, 
								  { "R1#33#0#0"   , "梅瑟五書引論"      ,"0", "0"},
								  { "R1#34#1#1"   , "創世紀"    	   ,"0", "50"},
								  { "R1#35#1#1"   , "出谷紀"  		   ,"0", "40"},
								  { "R1#36#1#1"   , "肋未紀" 		   ,"0", "27"},
								  { "R1#37#1#1"   , "戶籍紀" 		   ,"0", "37"},
								  { "R1#38#1#1"   , "申命紀" 		   ,"0", "34"},
								  { "R1#39#1#1"   , "若蘇厄書"	       ,"0",  "24"},
								  { "R1#40#1#1"   , "民長紀" 		   ,"0", "21"},
								  { "R1#41#1#1"   , "盧德傳" 		   ,"0",  "4"},
								  { "R1#42#1#1"   , "撒慕爾紀上" 	   ,"0", "31"},
								  { "R1#43#1#1"   , "撒慕爾紀下" 	   ,"1", "24"},
								  { "R1#44#1#1"   , "列王紀上" 	   ,"0", "22"},
								  { "R1#45#1#1"   , "列王紀下" 	   ,"1", "25"},
								  { "R1#46#1#1"   , "編年紀上" 	   ,"0", "29"},
								  { "R1#47#1#1"   , "編年紀下" 	   ,"1", "36"},
								  { "R1#48#1#1"   , "厄斯德拉上" 	   ,"0", "10"},
								  { "R1#49#1#1"   , "厄斯德拉下" 	   ,"1", "13"},
								  { "R1#49#1#1"   , "乃赫米雅" 	   ,"1", "13"},
								  { "R1#50#1#1"   , "多俾亞傳" 	   ,"0", "14"},
								  { "R1#51#1#1"   , "友弟德傳"	   	   ,"0", "16"},
								  { "R1#52#1#1"   , "艾斯德爾傳"	   ,"0", "10"},
								  { "R1#53#1#1"   , "瑪加伯上"  	   ,"0", "16"},
								  { "R1#54#1#1"   , "瑪加伯下" 	   ,"1", "15"},
								  { "R1#55#0#0"   , "智慧書概論" 	   ,"0", "0"},
								  { "R1#56#1#1"   , "約伯傳" 	 	   ,"0", "42"},
								  { "R1#57#1#1"   , "聖詠集"     	   ,"0", "151"},
								  { "R1#58#1#1"   , "箴言"    		   ,"0", "31"},
								  { "R1#59#1#1"   , "訓道篇"  	 	   ,"0", "12"},
								  { "R1#60#1#1"   , "雅歌"  		   ,"0",  "8"},
								  { "R1#61#1#1"   , "智慧篇"  	 	   ,"0", "19"},
			
							      { "R1#62#1#1"   , "德訓篇"   	   	   ,"0", "51"},
			
     							  { "R1#63#0#0"   , "先知書總論"     	   ,"0", "0"},
								  { "R1#64#1#1"   , "依撒意亞" 	 	   ,"0", "66"},
								  { "R1#65#1#1"   , "耶肋米亞"		   ,"0", "52"},
								  { "R1#66#1#1"   , "哀歌"			   ,"0", "5"},
								  { "R1#67#1#1"   , "巴路克"  	 	   ,"0", "6"},
								  { "R1#68#1#1"   , "厄則克耳" 	 	   ,"0", "48"},
								  { "R1#69#1#1"   , "達尼爾"   	 	   ,"0", "14"},
								  { "R1#70#0#0"   , "十二小先知總論" 	   ,"0", "0"},
								  { "R1#71#1#1"   , "歐瑟亞"   	 	   ,"0", "14"},
								  { "R1#72#1#1"   , "岳厄爾" 	 	   ,"0",  "4"},
								  { "R1#73#1#1"   , "亞毛斯"  	 	   ,"0",  "9"},
								  { "R1#74#1#1"   , "亞北底亞"  	   ,"0",  "1"},
								  { "R1#75#1#1"   , "約納"   	 	   ,"0",  "4"},
								  { "R1#76#1#1"   , "米該亞"   	   ,"0",  "7"},
								  { "R1#77#1#1"   , "納鴻" 	 	   ,"0",  "3"},
								  { "R1#78#1#1"   , "哈巴谷"   	 	   ,"0",  "3"},
								  { "R1#79#1#1"   , "索福尼亞"  	   ,"0",  "3"},
								  { "R1#80#1#1"   , "哈蓋"    	   	   ,"0",  "2"},
								  { "R1#81#1#1"   , "匝加利亞"   	   ,"0", "14"},
								  { "R1#82#1#1"   , "瑪拉基亞"   	   ,"0",  "3"},

								  { "R1#1#0#0"   , "新約全書導論" 	   ,"0", "0"},
								  { "R1#2#0#0"   , "福音總論" 		   ,"0", "0"},
								  { "R1#3#1#1"   , "瑪竇福音" 		   ,"0", "28"},
								  { "R1#4#1#1"   , "馬爾谷福音"	       ,"0", "16"},
								  { "R1#5#1#1"   , "路加福音"  	 	   ,"0", "24"},
								  { "R1#6#1#1"   , "若望福音"    	   ,"0", "21"},
								  { "R1#7#1#1"   , "宗徒大事錄"	       ,"0", "28"},
								  { "R1#8#0#0"   , "保祿書信總論" 	   ,"0", "0"},
								  { "R1#9#1#1"   , "羅馬書"  	 	   ,"0", "16"},
			
							      { "R1#10#1#1"   , "格林多前書"  	   ,"0", "16"},
								  { "R1#11#1#1"   , "格林多後書"  	   ,"1", "13"},
								  { "R1#12#1#1"   , "迦拉達書" 		   ,"0",  "6"},
								  { "R1#13#1#1"   , "厄弗所書"	 	   ,"0",  "6"},
								  { "R1#14#1#1"   , "斐理伯書"  	   ,"0",  "4"},
								  { "R1#15#1#1"   , "哥羅森書"  	   ,"0", "4"},
								  { "R1#16#1#1"   , "得撒洛尼前書" 	   ,"0", "5"},
								  { "R1#17#1#1"   , "得撒洛尼後書" 	   ,"1", "3"},
								  { "R1#18#1#1"   , "弟茂德前書"	   ,"0", "6"},
								  { "R1#19#1#1"   , "弟茂德後書"	   ,"1", "4"},
								  { "R1#20#1#1"   , "弟鐵書"		   ,"0", "3"},
			
							      { "R1#21#1#1"   , "費肋孟書"  	   ,"0", "1"},
								  { "R1#22#1#1"   , "希伯來書"        ,"0", "13"},
								  { "R1#23#0#0"   , "公函總論"  	 	   ,"0", "0"},
			
								  { "R1#24#1#1"   , "雅各伯書"  	 	   ,"0", "5"},
								  { "R1#25#1#1"   , "伯多祿前書"  	   ,"0", "5"},
								  { "R1#26#1#1"   , "伯多祿後書"  	   ,"1", "3"},
								  { "R1#27#1#1"   , "若望一書"  	   ,"0", "5"},

								  { "R1#28#1#1"   , "若望二書"        ,"1", "1"},
				  				  { "R1#29#1#1"   , "若望三書"        ,"1", "1"},
								  { "R1#30#1#1"   , "猶達書"  	 	   ,"0", "1"},

								  { "R1#31#1#1"   , "若望默示錄"  	   ,"0", "22"},
				};

	/** 以書卷代碼查找章節資料 */
	HashMap<String, ChapData> mhfd2;

    /**
     * Book metadata that the constructor indexes into mhfd2 by bookId. The first 46 rows use black
     * and the rest red. The last row has an empty id and empty names, and the constructor's loop
     * bound leaves it out of mhfd2.
     */
    private ChapData[] m_book2={
        new ChapData("1","34", "創", "創世紀",    "1","50", Color.BLACK),
        new ChapData("2","35", "出", "出谷紀",    "1","40", Color.BLACK),
        new ChapData("3","36", "肋", "肋未紀",    "1","27", Color.BLACK),
        new ChapData("4","37", "戶", "戶籍紀",    "1","37", Color.BLACK),
        new ChapData("5","38", "申", "申命紀",    "1","34", Color.BLACK),
        new ChapData("6","39", "蘇", "若蘇厄書",  "1","24", Color.BLACK),
        new ChapData("7","40", "民", "民長紀",    "1","21", Color.BLACK),
        new ChapData("8","41", "盧", "盧德傳",    "1", "4", Color.BLACK),
        new ChapData("9","42", "撒上","撒慕爾紀上","1","31", Color.BLACK),
        new ChapData("10","43", "撒下","撒慕爾紀下","1","24", Color.BLACK),
        new ChapData("11","44", "列上","列王紀上",  "1","22", Color.BLACK),
        new ChapData("12","45", "列下","列王紀下",  "1","25", Color.BLACK),
        new ChapData("13","46", "編上","編年紀上",  "1","29", Color.BLACK),
        new ChapData("14","47", "編下","編年紀下",  "1","36", Color.BLACK),
        new ChapData("15","48", "厄上","厄斯德拉上","1","10", Color.BLACK),
        new ChapData("16","49", "厄下","厄斯德拉下","1","13", Color.BLACK),
        new ChapData("17","50", "多",  "多俾亞傳",   "1","14", Color.BLACK),
        new ChapData("18","51", "友",  "友弟德傳",   "1","16", Color.BLACK),
        new ChapData("19","52", "艾",  "艾斯德爾傳", "1","10", Color.BLACK),
        new ChapData("20","53", "加上","瑪加伯上",   "1","16", Color.BLACK),
        new ChapData("21","54", "加下","瑪加伯下",   "1","15", Color.BLACK),
        new ChapData("22","56", "約",  "約伯傳",     "1","42", Color.BLACK),
        new ChapData("23","57", "詠",  "聖詠集",     "1","151", Color.BLACK),
        new ChapData("24","58", "箴",  "箴言",       "1","31", Color.BLACK),
        new ChapData("25","59", "訓",  "訓道篇",     "1","12", Color.BLACK),
        new ChapData("26","60", "歌",  "雅歌",       "1","8",  Color.BLACK),
        new ChapData("27","61", "智",  "智慧篇",     "1","19", Color.BLACK),
        new ChapData("28","62", "德",  "德訓篇",     "1","51", Color.BLACK),
        new ChapData("29","64", "依",  "依撒意亞",   "1","66", Color.BLACK),
        new ChapData("30","65", "耶",  "耶肋米亞",   "1","52", Color.BLACK),
        new ChapData("31","66", "哀",  "哀歌",       "1","5",  Color.BLACK),
        new ChapData("32","67", "巴",  "巴路克",     "1","6",  Color.BLACK),
        new ChapData("33","68", "則",  "厄則克耳",   "1","48", Color.BLACK),
        new ChapData("34","69", "達",  "達尼爾",     "1","14", Color.BLACK),
        new ChapData("35","71", "歐",  "歐瑟亞",     "1","14", Color.BLACK),
        new ChapData("36","72", "岳",  "岳厄爾",     "1","4",  Color.BLACK),
        new ChapData("37","73", "亞",  "亞毛斯",     "1","9",  Color.BLACK),
        new ChapData("38","74", "北",  "亞北底亞",   "1","1",  Color.BLACK),
        new ChapData("39","75", "納",  "約納",       "1","4",  Color.BLACK),
        new ChapData("40","76", "米",  "米該亞",     "1","7",  Color.BLACK),
        new ChapData("41","77", "鴻",  "納鴻",       "1","3",  Color.BLACK),
        new ChapData("42","78", "哈",  "哈巴谷",     "1","3",  Color.BLACK),
        new ChapData("43","79", "索",  "索福尼亞",   "1","3",  Color.BLACK),
        new ChapData("44","80", "蓋",  "哈蓋",       "1","2",  Color.BLACK),
        new ChapData("45","81", "匝",  "匝加利亞",   "1","14", Color.BLACK),
        new ChapData("46","82", "拉",  "瑪拉基亞",   "1","3",  Color.BLACK),

        new ChapData("47","3",  "瑪",  "瑪竇福音",   "1","28", Color.RED),
        new ChapData("48","4",  "谷",  "馬爾谷福音", "1","16", Color.RED),
        new ChapData("49","5",  "路",  "路加福音",   "1","24", Color.RED),
        new ChapData("50","6",  "若",  "若望福音",   "1","21", Color.RED),
        new ChapData("51","7",  "宗",  "宗徒大事錄", "1","28", Color.RED),
        new ChapData("52","9",  "羅",  "羅馬書",     "1","16", Color.RED),
        new ChapData("53","10", "格前","格林多前書", "1","16", Color.RED),
        new ChapData("54","11", "格後","格林多後書", "1","13", Color.RED),
        new ChapData("55","12", "迦",  "迦拉達書",   "1","6",  Color.RED),
        new ChapData("56","13", "弗",  "厄弗所書",   "1","6",  Color.RED),
        new ChapData("57","14", "斐",  "斐理伯書",   "1","4",  Color.RED),
        new ChapData("58","15", "哥",  "哥羅森書",   "1","4",  Color.RED),
        new ChapData("59","16", "得前","得撒洛尼前書","1","5",  Color.RED),
        new ChapData("60","17", "得後","得撒洛尼後書","1","3",  Color.RED),
        new ChapData("61","18", "弟前","弟茂德前書",  "1","6",  Color.RED),
        new ChapData("62","19", "弟後","弟茂德後書",  "1","4",  Color.RED),
        new ChapData("63","20", "鐵",  "弟鐵書",      "1","3",  Color.RED),
        new ChapData("64","21", "費",  "費肋孟書",    "1","1",  Color.RED),
        new ChapData("65","22", "希",  "希伯來書",    "1","13", Color.RED),
        new ChapData("66","24", "雅",  "雅各伯書",    "1","5",  Color.RED),
        new ChapData("67","25", "伯前","伯多祿前書",  "1","5",  Color.RED),
        new ChapData("68","26", "伯後","伯多祿後書",  "1","3",  Color.RED),
        new ChapData("69","27", "若一","若望一書",    "1","5",  Color.RED),
        new ChapData("70","28", "若二","若望二書",    "1","1",  Color.RED),
        new ChapData("71","29", "若三","若望三書",    "1","1",  Color.RED),
        new ChapData("72","30", "猶",  "猶達書",      "1","1",  Color.RED),
        new ChapData("73","31", "默",  "默示錄",      "1","22", Color.RED),
        new ChapData("74","", "", "", "1","22", Color.BLACK)
	};

	

	/**
	 * Constructing the frame is enough, because the constructor builds everything and makes the
	 * window visible.
	 */
	public static void main(String[] args) 
	{
		new Bsc1008();
	}


	/**
	 * Builds the index tab with its book and chapter combos, loads the start page into it, adds
	 * the image tab and the menus, and shows the window.
	 */
	Bsc1008() 
	{
		super(prog);
		p5 = new JPanel();
		p5.setLayout(new BorderLayout());	


		p44 = new JPanel();
		p44.setLayout(new BorderLayout());	

		// Fills the bookId lookup that SbofmCode uses for tab titles. The bound length-1 skips the
		// final row, whose empty bookId would otherwise become a key.
		mhfd2 = new HashMap<String, ChapData>();
		for( int i=0; i<m_book2.length-1; i++ )
		{
		    ChapData cd = m_book2[i];
		    mhfd2.put( cd.bookId, cd );
		}

	    String[] sizes={"8","10","12","14","16","18","20","24","26","30","36","48","72"};

	    final JComboBox size = new JComboBox(sizes);
	    size.setActionCommand("Size");
	    size.setSelectedItem("14");

	    size.addActionListener(new ActionListener() 
	    {
		    public void actionPerformed(ActionEvent e) 
		    {																						
				JComboBox comboBox = (JComboBox)e.getSource();
				String Size = (String)comboBox.getSelectedItem();

				msize = Integer.parseInt(Size);
	     	}
	    });

		// displayEditorPane and m_editor first name this pane, which goes into scroll43. Both
		// fields are reassigned a few steps below.
		displayEditorPane = new JTextPane();

		m_editor = displayEditorPane;

		m_kit=  new CustomHTMLEditorKit();
		m_editor.setEditorKit(m_kit);
		m_doc=(MutableHTMLDocument)m_kit.createDocument();
		m_context=m_doc.getStyleSheet();
		m_editor.setDocument(m_doc);


		// Listen for link events. 
	    displayEditorPane.setEditable(false);
		displayEditorPane.addHyperlinkListener(this);
		
		 scroll43=new JScrollPane(displayEditorPane);


		JPanel pt2 = new JPanel();
		JPanel pt1 = new JPanel();						//書卷與章節選單
	    TitLabel=new JLabel("test");

        displayTitlePane = new JTextPane();
		// From here on, displayEditorPane and m_editor refer to this second pane, the one placed
		// under the title pane in pt2a. The earlier pane keeps its own kit, document and hyperlink
		// listener.
		displayEditorPane = new JTextPane();
		m_editor = displayEditorPane;

		m_kit=  new CustomHTMLEditorKit();
		m_editor.setEditorKit(m_kit);
		m_doc=(MutableHTMLDocument)m_kit.createDocument();
		m_context=m_doc.getStyleSheet();
		m_editor.setDocument(m_doc);


		displayEditorPane.setEditable(false);
		displayEditorPane.addHyperlinkListener(this);

		JPanel cp = new JPanel();
		cp.setLayout(new BorderLayout());
		// cp stacks the combo row pt1 above pt2a. pt2a holds the title pane at its top and the
		// page pane filling the rest.
		cp.add(pt1, BorderLayout.NORTH);
		JPanel pt2a = new JPanel();
		pt2a.setLayout(new BorderLayout());
		pt2a.add(new JScrollPane(displayTitlePane), BorderLayout.NORTH);
		cp.add(pt2a, BorderLayout.CENTER);

		pt2a.add(new JScrollPane(displayEditorPane), BorderLayout.CENTER);
		

		p44.setLayout(new BorderLayout());	

		p44.add(pt2, BorderLayout.NORTH);
		p44.add(cp, BorderLayout.CENTER);
		m_owner=this;

		m_htmlFilter = new SimpleFilter("htm", "網頁檔 (*.htm)");
		m_chooser = new JFileChooser();
		m_chooser.setFileFilter(m_htmlFilter);

		// m_kit is replaced a third time and installed on displayEditorPane, and the start page
		// below is created and read through this kit. setEditorKit installs a plain document from
		// createDefaultDocument, and that document is replaced once the start page is read.
		m_kit=  new CustomHTMLEditorKit();
		displayEditorPane.setEditorKit(m_kit);


        new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                m_fontName = m_cbFonts.getSelectedItem().toString();
                SimpleAttributeSet attr = new SimpleAttributeSet();
                StyleConstants.setFontFamily(attr, m_fontName);
                setAttributeSet(pagePane, m_doc, attr);
            }
        };

			msizes = new String[] 
			{ 
				"8", "9", "10", "11", "12", "14", "16", "18",  
				"20", "22", "24", "26", "28", "36", "48", "72" 
			};

	     	// Book names for the book combo, in m_book row order, so a combo index equals the
	     	// matching m_book row.
	     	m_book1= new String[ m_book.length ];

     		int j=0;

		    for (int i=0;i<= m_book1.length - 1;i++)
     		{
				m_book1[j] = m_book[i][1];	j++;
     		}

                
	     	m_cbbook1 = new JComboBox(m_book1);
	     
	     	m_cbbook1.setEditable(false);
	     	m_cbbook1.setSelectedItem( m_book1[m_bookno] );



	     	lst1 = new ActionListener() 
	     	{
                public void actionPerformed(ActionEvent e) 
                {	                                   
	                try
	                {
                     	// The combo index is the m_book row, because m_book1 was filled in the
                     	// same order.
                     	m_bookno = m_cbbook1.getSelectedIndex();
					}
					catch(java.lang.NumberFormatException e1)
					{
			      	return;
			        }
					System.out.println("[>]"+m_bookno+"/"+m_book[ m_bookno ][3]);

			 	    // Size last+1 holds every chapter from the first number to the last. A row
			 	    // with "0","50" fills all 51 slots (0 to 50); a row with "1","24" fills 24 of
			 	    // 25.
			 	    m_chapter1 = new String[ Integer.parseInt( m_book[ m_bookno][3] ) +1 ];

					// lst2 is detached before clearing and refilling. Clearing and adding items
					// change the combo's selection, which fires action events that would otherwise
					// each open a page.
					m_cbchapter1.removeActionListener(lst2);
					m_cbchapter1.removeAllItems();

                    int li = 0;
                    int importno;

                    for(importno = Integer.parseInt( m_book[ m_bookno ][2] ); importno <= Integer.parseInt( m_book[ m_bookno ][3] ); importno++)
   	      			{
                    	m_chapter1[li] = Integer.toString(importno);	  	                                                                                   
                        m_cbchapter1.addItem( m_chapter1[li] );
																				
                        li++;
                    } 					  			
					System.out.println("[1>]"+m_bookno+"/"+m_book[ m_bookno ][3]+"/"+m_book[ m_bookno ][3]+"/"+importno);

			     	// lst2 is attached again before setSelectedItem, which fires an action event
			     	// even when the item is already selected. Picking a book therefore opens its
			     	// first listed chapter, for example chapter 0 of 創世紀.
			     	m_cbchapter1.addActionListener( lst2 );

					m_cbchapter1.setSelectedItem( m_chapter1[0] );

					m_cbchapter1.updateUI();
		    	}
	     	};

	     	
	     	m_cbbook1.addActionListener(lst1);

	     // Initial chapter list for row 0. Both loop bounds come from columns that hold "0"
	     // (m_book[0][2] and m_book[1][3]), so the list is the single entry "0" and the array of
	     // size 1 is exactly full.
	     m_chapter1 = new String[ Integer.parseInt( m_book[ m_bookno ][3] ) +1 ];

		    int j2=0;

		    for(int j1=Integer.parseInt( m_book[m_bookno][2] );j1<=Integer.parseInt( m_book[m_bookno+1][3] );j1++)
		    {
    		  m_chapter1[j2] = Integer.toString(j1);
    		  
    		  j2++;
    		}
			m_cbchapter1 = new JComboBox( m_chapter1 );

		     	// Editable, so a chapter can also be typed, and lst2 then receives the typed text.
		     	m_cbchapter1.setEditable(true);

		     	m_cbchapter1.setSelectedItem( m_chapter1[0] );


     			// Opens the chosen chapter of the selected book in a new tab by building its R1
     			// code and passing it to gotoHyperlink.
     			lst2 = new ActionListener() 
     			{
                public void actionPerformed(ActionEvent e) 
                {

					try
					{
					m_chapterno = m_cbchapter1.getSelectedIndex();
					}
					catch(java.lang.NumberFormatException e1)
					{
			      	return;
			        }
					// A typed chapter that is not in the list selects no index.
					if(m_chapterno<0) return;

					System.out.println("[2>]"+m_chapterno+"/"+m_book[m_bookno][0]);
					System.out.println("[3>]"+m_bookno+"/"+m_book[m_bookno][0]);

	                String  book = m_book[m_bookno][0];

 	            	// Keeps the book code up to its last three characters, then appends the
 	            	// chapter and the part "0". Book "R1#34#1#1" with chapter "3" gives
 	            	// "R1#34#3#0".
 	            	String  selectedItem  = book.substring(0,book.length()-3  ) + m_chapter1[m_chapterno]+"#0";
 	
			        System.out.println("[4>]"+book+">"+selectedItem);

	            	gotoHyperlink( selectedItem );
				
	            	// Resets the caret of the index pane. The new page tab positions its own caret
	            	// in openPage.
	            	displayEditorPane.setCaretPosition(0);
                }
	     		};
			        
	     
	     		m_cbchapter1.addActionListener(lst2);      


		new ActionListener(){
        	public void actionPerformed( ActionEvent e )
   	     		 {

					displayEditorPane.setEditable( true );

					int caretPos = displayEditorPane.getCaretPosition();

                    SimpleAttributeSet attr = new SimpleAttributeSet();
                    StyleConstants.setFontSize(attr, msize  );

	                setAttributeSet( pagePane, m_doc, attr );

					displayEditorPane.setEditable( false
					 );

			        displayEditorPane.setCaretPosition(  caretPos  );

	                System.out.println("[7]"+msize);

    		     	 }
    			 	};


        pt1.add( m_cbbook1 );
        pt1.add( m_cbchapter1 );

	
        try
        {
       
		    	// Start page, found relative to this class. If the resource is missing, x is null
		    	// and the NullPointerException from openStream lands in the generic catch, leaving
		    	// the pane empty.
		    	URL x = Bsc1008.class.getResource( "bs2/Part_1/bs3.htm" );

 				fileIn = new DataInputStream(    x.openStream()  );

                m_doc=(MutableHTMLDocument)m_kit.createDocument();

                // The pane shows a blank document while the page is read into m_doc. m_doc is
                // attached only after reading has finished.
                displayEditorPane.setDocument( new HTMLDocument() );

         		// The kit's InputStream read wraps the stream in a reader that uses the platform
         		// default charset, then parses the HTML into m_doc from offset 0.
         		m_kit.read(fileIn, m_doc, 0);
         		
	    		// m_context follows the new document, so style lookups use the style sheet of the
	    		// page on screen.
	    		m_context=m_doc.getStyleSheet();
         		displayEditorPane.setDocument(m_doc);
         		
                fileIn.close();


				System.out.println("[7]"+msize);


				// Editing is switched on only around the restyle and off again straight after, so
				// the pane stays read-only for the user.
				displayEditorPane.setEditable( true );

				SimpleAttributeSet attr2 = new SimpleAttributeSet();
 
                StyleConstants.setFontSize( attr2, msize );
	
   	            // Sets msize, which is 14 at this point, on every character of the start page.
   	            setAttributeSet( displayEditorPane, m_doc, attr2 );

				displayEditorPane.setEditable( false);

        } catch (IOException ioe)
        {                                                
                System.out.println("Can not open>"+ioe);
        	
        } catch (Exception e) {
			System.out.println("Error: "+e);
			e.printStackTrace();
        }


 		URL url1 = Bsc1008.class.getResource( "HP_Good_Fri_06.jpg" );


	//聖像	
        jtp=new JTabbedPane(JTabbedPane.TOP);
       
	   JLabel j0=new JLabel(new ImageIcon(url1));

       // Tab order matters here. The image tab is index 0 and the two panels are 1 and 2.
       // mouseClicked closes only tabs after index 2, which are the pages openPage adds.
       jtp.add(j0,"聖像"); 

       jtp.add(p44,"索引搜尋");
       jtp.add(p5,"索引搜尋");      
   	  getContentPane().add(jtp,BorderLayout.CENTER);
                  
		                
		    // Lets a double click on the tab strip close the selected page tab.
		    jtp.addMouseListener(this);

			JMenu m_fileMenu  = buildFileMenu();

	    	JMenu m_voluMenu  = buildBook1Menu();

		 	JMenu m_fontMenu  = buildFontMenu();

        	JMenu m_helpMenu  = buildHelpMenu();



		JMenuBar mb=new JMenuBar();

		mb.add(m_fileMenu);
		mb.add(m_voluMenu);
		mb.add(m_fontMenu);
		mb.add(m_helpMenu);
		
		
		setJMenuBar(mb);
		
		setSize(640,480);
              
           	m_fileMenu.addActionListener(this);
           
            m_helpMenu.addActionListener(this);
        
		// Closing the window ends the whole JVM.
		addWindowListener(new   WindowAdapter(   )  {    
	        	public   void   windowClosing(WindowEvent   e)   {    
		        System.exit(0);    
		        }});    

			setVisible(true);
    }


	    
    /**
     * Each item's text is also its action command, and actionPerformed compares commands against
     * the same literals.
     */
    protected JMenu buildFileMenu() 
    {
        JMenu menu = new JMenu("檔案(F)");
        menu.setMnemonic('F');
        JMenuItem mi;

        mi = new JMenuItem("開啟檔案");	     
        menu.add(mi);
        mi.addActionListener(this);
        mi = new JMenuItem("儲存檔案");	     
        menu.add(mi);
        mi.addActionListener(this);
        mi = new JMenuItem("列印");
		menu.add(mi);
        mi.addActionListener(this);
        mi = new JMenuItem("預覽");
		menu.add(mi);
        mi.addActionListener(this);
        mi = new JMenuItem("離開");
		menu.add(mi);
    	mi.addActionListener(this);

        return menu;
    }

    

	    
    protected JMenu buildBook1Menu() 
    {
        JMenu menu = new JMenu("搜尋辭典版本(V)");
        menu.setMnemonic('V');
        
        mB1 = new JCheckBoxMenuItem("思高聖經辭典", true  );
        mC1 = new JCheckBoxMenuItem("光啟神學辭典", true );

        menu.add(mB1);
        menu.add(mC1);
        mB1.addActionListener(this);
        mC1.addActionListener(this);
        
        return menu;
    }


	    
    /**
     * One ButtonGroup keeps at most one size marked. Every item reports to actionPerformed, which
     * finds the sender by identity in m_Font.
     */
    protected JMenu buildFontMenu() 
    {
        JMenu menu = new JMenu("字體大小(S)");
        ButtonGroup group = new ButtonGroup();

        for(int i=0;i<=m_FontSize.length-1;i++)
   	    {
			m_Font[i]= new JRadioButtonMenuItem(m_FontSize[i]);
			m_Font[i].setSelected(false);
			if(i==0)m_Font[i].setSelected(true);
			m_Font[i].addActionListener(this);
			menu.add(m_Font[i]);
			group.add(m_Font[i]);
		}
        return menu;
    }

    protected JMenu buildHelpMenu() 
    {
        JMenu menu = new JMenu("說明(H)");
        menu.setMnemonic('H');
        JMenuItem mi;

        mi = new JMenuItem("關於");	     
        menu.add(mi);
        mi.addActionListener(this);
        
        return menu;
    }

    public void showAboutBox() 
    {
        JOptionPane.showMessageDialog(this, AboutMsg);
    }


    /**
     * Builds a floatable bar with a size combo preset to 14. Choosing a size only stores msize:
     * text already shown keeps its size until a page is opened or the size menu restyles it.
     */
    public JToolBar buildToolBar() 
    {
        JToolBar m_toolBar = new JToolBar();
        m_toolBar.setFloatable(true);


	    String[] sizes={"8","10","12","14","16","18","20","24","26","30","36","48","72"};

	    final JComboBox size = new JComboBox(sizes);
	    size.setActionCommand("Size");
	    size.setSelectedItem("14");

	    size.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) 
        {
    		JComboBox comboBox = (JComboBox)e.getSource();
    		
    		String Size = (String)comboBox.getSelectedItem();

    		msize = Integer.parseInt(Size);

     	     }
		    });

		    m_toolBar.add(size);		    

    	     return m_toolBar;
		}
		    
    /**
     * Places comp at a grid cell and span using the shared gbConstraints. fill, anchor, weights
     * and insets therefore carry over from whatever was last set on it, and gbLayout must be
     * cont's layout for the constraints to take effect.
     */
    private void addComponent3(JComponent cont, JComponent comp,
		    int gridx, int gridy, int gridwidth, int gridheight) 
    {
		gbConstraints.gridx = gridx;
		gbConstraints.gridy = gridy;
		gbConstraints.gridwidth = gridwidth;
		gbConstraints.gridheight = gridheight;
		gbLayout.setConstraints(comp, gbConstraints);
		cont.add(comp);
  		    
	}
	  	    
    /**
     * Handles the size menu items and the file and help menu items. Every item that registers this
     * frame lands here, so each branch first checks which item or command sent the event.
     */
    public void actionPerformed(ActionEvent e) 
    {	

        
	    // Finds the size item that sent the event by comparing object identity with each m_Font
	    // entry.
	    for(int i1=0;i1<=m_Font.length-1;i1++)
   	    {
   	        if(m_Font[i1]==e.getSource()&&m_Font[i1].isSelected()==true){
	   				try{
				
				    // The "0" entry, first in the menu and selected at start, keeps msize and
				    // restyles nothing.
				    if(Integer.parseInt(m_FontSize[i1])!=0){
    					msize=Integer.parseInt(m_FontSize[i1]); 

    					// Only a page tab is a NewFrame. With a fixed tab selected the cast throws
    					// and the empty catch swallows it; msize has already changed by then, but
    					// no text is restyled.
    					pageFrame=(NewFrame)jtp.getSelectedComponent();
			              
    					pagePane=pageFrame.getTextPane();
						// m_hdoc2 must name the page's document before setAttributeSet1 runs,
						// because that method restyles m_hdoc2 rather than the pane passed to it.
						m_htext2=	pageFrame.getTextPane();
                        m_doc7 =        (MutableHTMLDocument)pagePane.getDocument();
                        m_hdoc2=        (MutableHTMLDocument)pagePane.getDocument();
						m_htext2.setEditable(true);
                         SimpleAttributeSet attr = new SimpleAttributeSet();
						
                         StyleConstants.setFontSize(attr, msize);
				  	     setAttributeSet1( m_htext2,       attr       );  				    
					      m_htext2.setEditable(false);
    				}
			    System.out.println("m_Fsize="+msize);
                displayEditorPane.setCaretPosition(   0 );

   				} catch(Exception ex1){ }
		    }
        }    
                  			

        // The file commands act on the selected page tab's pane. On the three fixed tabs text41 is
        // null and they do nothing, as the size menu does.
        text41 = jtp.getSelectedComponent() instanceof NewFrame ? ((NewFrame)jtp.getSelectedComponent()).getTextPane() : null;

        // The == comparisons hold because a menu item's action command defaults to its text, which
        // is the same interned literal passed when the item was built. A command with equal text
        // held in a different string object would match no branch.
        if(e.getActionCommand()       ==       "離開"){
           System.exit(  0 );
        }else if(e.getActionCommand() == "開啟檔案"){
			try {
				// The chosen file is turned into a file: URL and opened in a new tab titled with
				// the file's name. A MalformedURLException falls under the IOException catch.
				if(m_chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					openPage( m_chooser.getSelectedFile().toURI().toURL(), m_chooser.getSelectedFile().getName() );
			} catch(IOException ex) {
				System.out.println("Can not open."+ex);
			}
		}
		else if(e.getActionCommand()  ==  "儲存檔案" && text41 != null){
			// Writes the pane's getText(), which is the HTML the kit generates from the current
			// document, not the bytes originally read.
			save( text41 );
		}else if(e.getActionCommand() ==  "列印" && text41 != null){
			try {
				// JTextComponent.print() shows a print dialog before printing, with no header or
				// footer.
				text41.print();
			} catch(PrinterException ex) {
				System.out.println("Can not print."+ex);
				ex.printStackTrace();
			}
		}else if(e.getActionCommand() ==  "預覽" && text41 != null){
			// The preview receives the pane's Printable, without header or footer, and the
			// selected tab's title.
			m_printView = new PrintPreview( text41.getPrintable(null, null), jtp.getTitleAt(jtp.getSelectedIndex()) );
		}else if(e.getActionCommand() ==  "關於"){
			showAboutBox();
		}            
    }
		    
		    
    public void keyTyped(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {}

	public void keyPressed(KeyEvent e) {
			    }
		    
		    
	/**
	 * Prints the caret position of text41 and stores it in mcu. text41 is the pane actionPerformed
	 * last took from the selected tab, not necessarily the pane that fired the event.
	 */
	public void caretUpdate(CaretEvent e) {
			    System.out.println( text41.getCaretPosition());
			    mcu=text41.getCaretPosition();
			    }
		    
		    
		public void itemStateChanged(ItemEvent e) {
		    if (e.getStateChange() == ItemEvent.SELECTED) {

		    }	
		}
		    
		    
	/**
	 * The offset getLength() places s after the current text. A BadLocationException is ignored
	 * and adds nothing.
	 */
	protected void append(String s, AttributeSet a) {
                 Document doc = displayEditorPane.getDocument();
             	try {
                   doc.insertString(doc.getLength(), s, a);
               } catch(BadLocationException e) {}
			}					    
 	/**
 	 * Appends to text41, the pane that actionPerformed last took from the selected page tab.
 	 */
 	protected void append2(String s, AttributeSet a) {
                 Document doc = text41.getDocument();
             	try {
                   doc.insertString(doc.getLength(), s, a);
               } catch(BadLocationException e) {}
			}		
	/**
	 * Variant that appends to the document of whichever pane is given.
	 */
	protected void append2(JTextPane text, String s, AttributeSet a) {
                 Document doc = text.getDocument();
             	try {
                   doc.insertString(doc.getLength(), s, a);
               } catch(BadLocationException e) {}
			}		
 	protected void append3(String s, AttributeSet a) {
                 Document doc = text2.getDocument();
             	try {
                   doc.insertString(doc.getLength(), s, a);
               } catch(BadLocationException e) {}
			}					    
 	protected void append4(String s, AttributeSet a) {
                 Document doc = displayEditorPane.getDocument();
             	try {
                   doc.insertString(doc.getLength(), s, a);
               } catch(BadLocationException e) {}
			}					    

		    /**
		     * Writes only after the user approves the dialog; cancelling writes nothing.
		     * FileWriter replaces an existing file and encodes with the platform default charset.
		     * PrintWriter does not throw on write, so the IOException caught here comes from
		     * opening the file, and close in finally flushes the text.
		     */
		    public void save(JTextPane text) {
				int Sf = myFileChooser.showSaveDialog(this);
				PrintWriter bw=null;
				try {
					if(Sf == JFileChooser.APPROVE_OPTION) {
						File getF= myFileChooser.getSelectedFile();
							 bw = new PrintWriter(new BufferedWriter(new FileWriter(getF.getAbsolutePath()))  );
						   bw.write( text.getText()  );
					}
				 } catch(IOException e){
					 System.out.println("Can not access file." + e);
					} finally {
						if(bw!=null) bw.close();
					}
			}					    
		    
		    /**
		     * Accepts directories, so the chooser can navigate, and files whose lowercased name
		     * ends with the lowercased extension. For "htm", "A.HTM" passes but "a.html" does not,
		     * since ".html" does not end with ".htm".
		     */
		    class SimpleFilter extends FileFilter {
				private String m_description = null;
				private String m_extension   = null;
				
				
				
				public SimpleFilter(String extension, String description) {
					m_description   = description;
					m_extension     = "." + extension.toLowerCase();
				}

				
				public String getDescription() 
				{
					return m_description;
				}

				
				public boolean accept(File f) 
				{
					if (f==null)
						return false;

					if (f.isDirectory())
						return true;

					return f.getName().toLowerCase().endsWith(m_extension);
				}
		  }

            protected void setAttributeSet(JTextPane r, 
                                           MutableHTMLDocument doc,
                                           AttributeSet attr) 

            {
				setAttributeSet( r,doc, attr, false);
            }



            /**
             * Selects all of r, but takes the range from displayEditorPane's selection. When r is
             * displayEditorPane, as at start-up, that range is the whole text. With replace false
             * the new attributes merge with the existing ones, and an empty range gives length 0
             * and changes nothing.
             */
            protected void setAttributeSet( JTextPane r,    
                                            MutableHTMLDocument doc,
                                           AttributeSet attr, boolean setParagraphAttributes  ) 
            {
                r.selectAll();
                
                int p0 = 	displayEditorPane.getSelectionStart();
                int p1 = 	displayEditorPane.getSelectionEnd();
                
                if (setParagraphAttributes)
                {
                    doc.setParagraphAttributes(p0, p1 - p0, attr, false);

                }
                else 
                    if ( p0 != p1 )
                    {
                        doc.setCharacterAttributes( p0,p1 - p0,    attr, false );

                    }
                    else 
                        {
                        	doc.setCharacterAttributes( p0,  p1 - p0,    attr, false );
                        }

            }




		    /**
		     * Acts only on ACTIVATED events. Any non-frame link passes its raw href text
		     * (getDescription) to gotoHyperlink, so an href holding a code such as "R1#34#3#0"
		     * opens that page in a new tab. This listener is registered on displayEditorPane and
		     * on every page pane.
		     */
		    public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				    if(e instanceof HTMLFrameHyperlinkEvent) {
						HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
						HTMLDocument doc = (HTMLDocument)displayEditorPane.getDocument();
						// A frame link is resolved by displayEditorPane's document itself.
						doc.processHTMLFrameHyperlinkEvent(evt);
				    } else {
                            System.out.println("url>"+e.getURL());
                        
                            System.out.println("ele>"+e.getSourceElement() );
                        
                            gotoHyperlink(e.getDescription() );

                    }
				}
		    }


    /**
     * Replaces m_editor's document with an empty one from m_kit and clears m_currentFile. The
     * listener is added and m_textChanged cleared on a later event-queue turn, after the current
     * event has finished, so the reset itself is not counted as a change.
     */
    protected void newDocument() 
    {
        m_doc=(MutableHTMLDocument)m_kit.createDocument();
        m_context=m_doc.getStyleSheet();
        m_editor.setDocument(m_doc);
        m_currentFile = null;
        setTitle("聖經檢索");

        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
            {
                m_editor.scrollRectToVisible(new Rectangle(0,0,1,1));
                m_doc.addDocumentListener(new UpdateListener());
                m_textChanged = false;
            }
        });
    }


    // 依連結代碼開新分頁並載入對應的網頁
    public void gotoHyperlink(String jtpath) 
    {
        // httphost is set here and again in SbofmCode, both times to "bs2/", so the initial "bs/"
        // never reaches a path built through this method.
        httphost="bs2/";

        // For "R1#34#3#0", the path is "bs2/Part_1/Main/34/3.htm" and the title is "創 3:0".
        SbofmCode code = new SbofmCode( jtpath );
        String uf = code.getPathString();
        String title = code.getTitleString();

        System.out.println("u="+uf);

        // The path has no leading "/", so it resolves next to this class. A missing resource
        // gives null, the NullPointerException lands in openPage's generic catch, and the tab
        // stays with an empty page.
        openPage( Bsc1008.class.getResource( uf ), title );
    }


    // 開新分頁並載入網頁 (連結或開啟的檔案)
    public void openPage(URL x, String title) 
    {
        // Every page opens its own tab with its own pane, kit and document. Existing tabs are
        // never reused.
        NewFrame nf = new NewFrame( new JTextPane(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

        // pagePane and m_htext2 both name the new pane. The tab is added and selected before
        // loading, so a failed read still leaves an empty tab.
        pagePane = nf.getTextPane();
        m_htext2 = nf.getTextPane();

        jtp.add( nf, title );
        jtp.setSelectedComponent( nf );

        // Each page gets its own kit; m_kit7 and m_doc7 are overwritten by the next page opened.
        m_kit7 = new CustomHTMLEditorKit();
        pagePane.setEditorKit(m_kit7);
        m_doc7 = (MutableHTMLDocument)m_kit7.createDocument();
        pagePane.addHyperlinkListener(this);

        try
        {
            fileIn = new DataInputStream( x.openStream() );

            m_doc7 = (MutableHTMLDocument)m_kit7.createDocument();

            // A blank HTMLDocument is attached while m_doc7 is read unattached. m_doc7 is attached
            // once reading ends.
            pagePane.setDocument( new HTMLDocument() );

            m_kit7.read(fileIn, m_doc7, 0);

            pagePane.setDocument(m_doc7);

            fileIn.close();

            // m_hdoc2 must be the page's document before setAttributeSet1 restyles the page to
            // msize. The cast holds because this document came from
            // CustomHTMLEditorKit.createDocument.
            m_doc7 = (MutableHTMLDocument)pagePane.getDocument();
            m_hdoc2 = (MutableHTMLDocument)pagePane.getDocument();

            m_htext2.setEditable(true);
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setFontSize(attr, msize);
            setAttributeSet1( m_htext2, attr );
            m_htext2.setEditable(false);

            // After styling, the caret goes to the start, so the tab opens at the top of the page.
            pagePane.setCaretPosition(0);

            System.out.println("size="+msize);
        } catch (IOException ioe)
        {
            System.out.println("Can not open."+ioe);
            ioe.printStackTrace();
        } catch (Exception e) {
            System.out.println("Error: "+e);
            e.printStackTrace();
        }
    }


    /**
     * With moveUp, the caret is placed at xFinish and then moved to xStart, leaving the caret at
     * the start of the selection; otherwise select leaves it at the end. The recorded bounds are
     * read back from the pane, so they reflect any clamping to the document length.
     */
    public void setSelection(int xStart, int xFinish, boolean moveUp) 
    {
        if (moveUp) 
        {
            m_editor.setCaretPosition(xFinish);
            m_editor.moveCaretPosition(xStart);
        }
        else
            m_editor.select(xStart, xFinish);

        m_xStart = m_editor.getSelectionStart();
        m_xFinish = m_editor.getSelectionEnd();
    }

    public Document getDocument() 
    {
        return m_doc;
    }

    public JTextPane getTextPane() 
    {
        return m_editor;
    }

    /**
     * Searches the text of m_owner's document (m_doc) for the text in m_docFind and selects the
     * first match. Returns -1 when the text cannot be read or the key is empty, 0 when there is no
     * match (with a warning if showWarnings is set), and 1 when a match is selected. pos and
     * m_searchIndex are both 0, so every search starts at offset 0 and repeated calls find the
     * same first match.
     */
    public int findNext(boolean doReplace, boolean showWarnings) 
    {
        m_owner.getTextPane().getCaretPosition();
        int pos = 0;

        if (m_searchIndex == -1) 
        {
            try 
            {
                Document doc = m_owner.getDocument();
                // The text is copied only while m_searchIndex is still -1, which findNext never
                // restores. Later calls search this same copy even if the document has changed
                // since.
                m_searchData = doc.getText(0, doc.getLength());
                m_searchIndex = pos;
            }
            catch (BadLocationException ex) 
            {
                warning(ex.toString());
                return -1;
            }
        }
        m_searchIndex = pos;

        String key = "";
        try 
        {
            key = m_docFind.getText(0, m_docFind.getLength());
        }
        catch (BadLocationException ex) {}

        if (key.length()==0)
            return -1;

        // With data "abcabc" and key "bc", xStart is 1 and xFinish is 3.
        int xStart = m_searchData.indexOf(key, pos - m_searchIndex);

        System.out.println(">>"+m_searchData);

        if (xStart < 0) 
        {
            if (showWarnings)
                warning(">"+key+"/"+pos+"/"+m_searchIndex);
            return 0;
        }

        int xFinish = xStart + key.length();

        // m_searchUp is set to true, so the offset adjustment below is skipped and setSelection
        // leaves the caret at xStart.
        m_searchUp = true;
        if (!m_searchUp) 
        {
            xStart += m_searchIndex;
            xFinish += m_searchIndex;
        }

        m_owner.setSelection(xStart, xFinish, m_searchUp);
        return 1;
    }

    protected void warning(String message) 
    {
        JOptionPane.showMessageDialog(m_owner, message, APP_NAME, JOptionPane.INFORMATION_MESSAGE);
    }



       /**
        * HTMLDocument with helpers to find an element by tag, to read or set the title property,
        * and to merge attributes into an element.
        */
       class MutableHTMLDocument extends HTMLDocument {
			public MutableHTMLDocument(StyleSheet s) {
				super(s);
			}

			public Element getElementByTag(HTML.Tag tag) {
				return getElementByTag(getDefaultRootElement(), tag);
			}

			/**
			 * Depth-first search that tests each child before descending into it and returns the
			 * first element whose NameAttribute equals tag. Returns null when nothing matches or
			 * when either argument is null; the root itself is never tested.
			 */
			public Element getElementByTag(Element root, HTML.Tag tag) {
				if ((root == null) || (tag == null))
					return null;

				for (int i=0; i<root.getElementCount(); i++) {
					Element e = root.getElement(i);
					AttributeSet a = e.getAttributes();
					Object nm = a.getAttribute(StyleConstants.NameAttribute);
					if (nm.equals(tag)) {
						return e;
					} else {
						e = getElementByTag(e, tag);
						if (e != null)
							return e;
					}
				}

				return null;
			}

			public String getTitle() 
			 {
				return (String)getProperty(Document.TitleProperty);
			 }

			 /**
			  * The properties dictionary is fetched, updated and set back, so the title is stored
			  * through setDocumentProperties.
			  */
			 public void setTitle(String title) 
			 {
				Dictionary d = getDocumentProperties();
				d.put(Document.TitleProperty, title);
				setDocumentProperties(d);
			 }

			/**
			 * Merges a into e's own attribute set under the write lock, then fires one change
			 * event covering the whole document so views refresh. writeUnlock sits in finally, so
			 * a failure cannot leave the lock held. A null e or a does nothing.
			 */
			public void addAttributes(Element e, AttributeSet a) {
				if ((e == null) || (a == null))
					return;

				try {
					writeLock();
					MutableAttributeSet ae = (MutableAttributeSet)e.getAttributes();
					ae.addAttributes(a);
					fireChangedUpdate(new DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE));
				} finally {
					writeUnlock();
				}
			}
	}
    

       /**
        * createDocument is a new method, separate from EditorKit.createDefaultDocument, so only
        * explicit calls produce a MutableHTMLDocument. Every cast to MutableHTMLDocument depends
        * on the document having come from here.
        */
       class CustomHTMLEditorKit extends HTMLEditorKit {
		      
			 public Document createDocument() {
         			 StyleSheet styles = getStyleSheet();

				       // A fresh sheet per document that includes the kit's sheet, so rules a page
				       // adds stay within its own document.
				       StyleSheet ss = new StyleSheet();
				
					   ss.addStyleSheet(styles);

         			 MutableHTMLDocument doc = new MutableHTMLDocument(ss);

				// The document's own parser is the one its HTML insertion methods, such as
				// setInnerHTML, use.
				doc.setParser( getParser() );

				// The token threshold sets how many parsed tokens are buffered before the element
				// structure is updated. The load priority applies only to asynchronous loading.
				doc.setAsynchronousLoadPriority(4);
				
				doc.setTokenThreshold(100);

              return doc;

           }

			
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
	 * Only a double click on the tab strip itself acts. Indexes 0 to 2 are the fixed tabs, so only
	 * page tabs can be closed.
	 */
	public void mouseClicked(MouseEvent e) {
    			 	    	
	    	 if((e.getSource() == jtp) & (e.getClickCount() == 2)){
	    	 	if(jtp.getSelectedIndex() > 2)
				jtp.remove(jtp.getSelectedIndex());
	    	}
	    	
	}


	// 將連結代碼 (C1/C2/C3、D0、R1) 轉為資源路徑與分頁標題
	class SbofmCode {
        /**
         * m_sf is the full resource path, m_sf2 the part field of an R1 code, and m_sf3 the tab
         * title. The title stays "New" unless an R1 code names a book found in mhfd2.
         */
        String m_sf   = "";
        String m_sf2  = "";
        String m_sf3  = "New";
        String uf     = "";

        /**
         * The kind of code is chosen by the first of C1/C2/C3, D0 or R1 found anywhere in the
         * string, tested in that order. A code matching none leaves uf empty, so the path is just
         * httphost.
         */
        SbofmCode( String jtpath ) {
			String marker = "";
			String id = "";
			String chapter = "";
			String part = "";

			httphost="bs2/";

			if(jtpath.indexOf("C1") != -1 || jtpath.indexOf("C2") != -1 || jtpath.indexOf("C3") != -1 ){
                // For a C2 or C3 code without C1, bysharp1 is -1 and substring(0) keeps the whole
                // string, so the first token is the marker itself. For "C1#5#3#2" the tokens are
                // "1", "5", "3" and "2", and the path ends in "Commentary/5/3_2.htm".
                int bysharp1 = jtpath.indexOf("C1");

                jtpath = jtpath.substring( bysharp1 +1 )+"#";

   		        StringTokenizer st0 = new StringTokenizer( jtpath, "#" );

	    	    if( st0.hasMoreTokens() )
   				   marker = st0.nextToken();

	    	    if( st0.hasMoreTokens() )
                   id = st0.nextToken();

	    	    if( st0.hasMoreTokens() )
   				   chapter = st0.nextToken();

	    	    if( st0.hasMoreTokens() )
   				   part = st0.nextToken();
					 
				System.out.println("---1---"+bysharp1);
				System.out.println(">"+jtpath+">"+marker+">"+id+">"+chapter);
				
    		    uf = "Part_1/Commentary/"+id + "/" + chapter+"_"+ part  +".htm";
    		    
    		    // The == test is true only while part still refers to the literal it was
    		    // initialised with, which is the case when there is no fourth token;
    		    // StringTokenizer never returns an empty token. "C1#5#3" therefore maps to
    		    // "Commentary/5/3.htm".
    		    if(part=="")
		        uf = "Part_1/Commentary/"+id + "/" + chapter+".htm";

        	}
        	
//************************ Dict_Word_Lookup

			else  if(jtpath.indexOf("D0") != -1){
				int bysharp1 = jtpath.indexOf("D0");

                jtpath = jtpath.substring( bysharp1 +1)+"#";

   		        StringTokenizer st0 = new StringTokenizer( jtpath, "#" );

				if( st0.hasMoreTokens() )
   				   marker = st0.nextToken();

	    	    if( st0.hasMoreTokens() )
                   id = st0.nextToken();

	    	    if( st0.hasMoreTokens() )
   				   chapter = st0.nextToken();

	    	    if( st0.hasMoreTokens() )       
					st0.nextToken();

				System.out.println("---2---"+bysharp1);
				System.out.println(">"+jtpath+">"+marker+">"+id+">"+chapter);

				// Only the id is used: "D0#12#x" maps to "Part_1/Dict/d12.htm". The fourth token
				// is read and dropped.
				uf = "Part_1/Dict/d" + id  +".htm";
			}
//************************* Mainbody
			else  if(jtpath.indexOf("R1") != -1){

				int bysharp1 = jtpath.indexOf("R1");

                // Dropping only the first character leaves the marker's second character as the
                // first token. "R1#34#3#0" becomes "1#34#3#0#", read as marker "1", id "34",
                // chapter "3", part "0".
                jtpath = jtpath.substring( bysharp1 +1 )+"#";

   		        StringTokenizer st0 = new StringTokenizer( jtpath, "#" );

				if( st0.hasMoreTokens() ) 
   				   marker = st0.nextToken();

	    	    if( st0.hasMoreTokens() )
                   id = st0.nextToken();

	    	    if( st0.hasMoreTokens() )
   				   chapter = st0.nextToken();

	    	    if( st0.hasMoreTokens() )       
					part= st0.nextToken();

				System.out.println("---3---"+bysharp1);
				System.out.println(">"+jtpath+">"+marker+">"+id+">"+chapter);

				uf = "Part_1/Main/"+id + "/" + chapter  +".htm";
				
				
				// Without a part field, the chapter is forced to 1: "R1#34" yields tokens "1" and
				// "34" and maps to "Main/34/1.htm".
				if(part.equals("")) {
					chapter="1";
					uf = "Part_1/Main/"+id + "/" + chapter  +".htm";
				}
				else {
					m_sf2     = part;
				}
				// mhfd2 is keyed by ChapData.bookId, which matches the second field of an R1 code.
				// Codes with no entry, such as intro pages, keep the title "New".
				ChapData cd = mhfd2.get( id );
				if( cd != null )
				{
					 // The title reads like "創 3:0" for "R1#34#3#0". Without a part the title ends
					 // in a colon, as in "創 1:".
					 m_sf3 = cd.shortName+" "+chapter+":"+part;       //title
				}
			}

            
            m_sf = httphost+uf;
        }
         
        public String getPathString()
        {
          return  m_sf;
        }

        public String getNameString()
        {
          return  m_sf2;
        }

        public String getTitleString()
        {
          return  m_sf3;
        }

	}						

	/**
	 * Restyles all of t's text, but the document written is m_hdoc2, so callers set m_hdoc2 to t's
	 * document first. The attributes merge (replace false), and the final select(0, 0) drops the
	 * select-all so the page is not left highlighted.
	 */
	protected void setAttributeSet1(JTextPane m_htext, AttributeSet attr) 
           {
				setAttributeSet1( m_htext, attr, false);
           }

       protected void setAttributeSet1( JTextPane t, AttributeSet attr, boolean 
  setParagraphAttributes  )                                         
       {                                                        
                t.selectAll();                           
                int p0 = t.getSelectionStart();                  
                int p1 = t.getSelectionEnd();                    
                                                                 
                if (setParagraphAttributes) {                    
                    m_hdoc2.setParagraphAttributes(p0, p1 - p0, attr, false);
                                                                 
                 } else if ( p0 != p1 )
                     m_hdoc2.setCharacterAttributes( p0,p1 - p0, attr, false );             
                                                                     
                 else {
                     m_hdoc2.setCharacterAttributes( p0, p1 -    p0, 
   attr, false );                                     
                      }
                t.select(0, 0);
			}



	/**
	 * A scroll pane holding one page's text pane, used as a tab's component; getTextPane returns
	 * that pane. The document and kit getters return the frame's shared m_doc7 and m_kit7, which
	 * belong to the page handled last, not necessarily this one.
	 */
	class NewFrame extends JScrollPane
	{
      
	    int Count = 0;   
	    int offset = 30;
	  	JTextPane textPane = null;
	  	
	    JScrollPane textScroller ;
	 	JPanel pa1 = new JPanel();
	
	    /**
	     * i and k are the vertical and horizontal scroll bar policies passed on to JScrollPane.
	     */
	    public NewFrame(  JTextPane jtp1, int i, int k  ) {
	   
			super(  jtp1, i, k  );
			pa1.setBorder(new EmptyBorder( 10,  10, 10, 10));                       
			pa1.setLayout( new BorderLayout() );	                                                       
			this.textPane = jtp1;
	    }
		       

	    public JScrollPane getJscrollPane() {return textScroller;}
	    
	    public JPanel getpa1() {return pa1;   }
	    
	    public JPanel getJPa1() {return pa1;    }
	    
		  
	    public JTextPane getTextPane()  {return textPane;    }

		
	    public MutableHTMLDocument getMutableHTMLDocument() 
		{   
			return m_doc7; 
		}

	    public CustomHTMLEditorKit getCustomHTMLEditorKit() 
		{
			return m_kit7;
		}
	    
	}



	/**
	 * One book. bookId matches the second field of its R1 code, shortName is used in tab titles, and
	 * lastChapter is the last chapter as a string.
	 */
	class ChapData {
        public String index;
        public String bookId;
        public String shortName;
        public String fullName;
        public String firstChapter;
        public String lastChapter;
        public Color color;

        public ChapData( String index,
                         String bookId,
                         String shortName,
                         String fullName,
                         String firstChapter,
                         String lastChapter,
                         Color color )
        {
			this.index = index;
			this.bookId = bookId;
			this.shortName = shortName;
			this.fullName = fullName;
			this.firstChapter = firstChapter;
			this.lastChapter = lastChapter;
			this.color = color;
		}
	}   
	

					 //輔助函式
	class Utils 
	 {
		
		/**
		 * Builds "#rrggbb" in lower-case hex. Color components range from 0 to 255, so each hex
		 * string has one or two digits and is padded to two. Color(255, 8, 0) gives "ff", "08" and
		 * "00", so the result is "#ff0800".
		 */
		public String colorToHex(Color color)
		{
			String r,g,b;
			String all = "#";
			r = Integer.toHexString(color.getRed());
			if(r.length() > 2)
				r.substring(0, 2);
			else if(r.length() < 2)
				all += "0" + r;
			else
				all += r;
			g = Integer.toHexString(color.getGreen());
			if(g.length() > 2)
				g.substring(0, 2);
			else if(g.length() < 2)
				all += "0" + g;
			else
				all += g;
			b = Integer.toHexString(color.getBlue());
			if(b.length() > 2)
				b.substring(0, 2);
			else if( b.length() < 2)
				all += "0" + b;
			else
				all += b;
			return all;
		}
	

		public final char WORD_SEPARATORS[] = {' ', '\t', '\n', '\r', '\f', 
		                                    '.', ',', ':', '-', '(', 
		                                    ')', '[', ']', '{', '}', 
		                                    '<', '>', '/', '|', '\\', 
		                                    '\'', '"'
		};

		
		/**
		 * Linear scan of WORD_SEPARATORS; returns true for whitespace and the listed punctuation.
		 */
		public boolean isSeparator(char c)
		{
			for(int i = 0; i < WORD_SEPARATORS.length; i++)
				if(c == WORD_SEPARATORS[i])
					return true;

			return false;
		}

		
		/**
		 * Four-character code made of the first character as given, then digits for the following
		 * consonants, padded with '0'. Only lower-case letters get digits; vowels, h, w and all
		 * other characters get none and break a run of equal codes. "robert" gives 'r', then b=1,
		 * r=6, t=3, so "r163", and "lee" gives "l000". An empty string throws at charAt(0).
		 */
		public String soundex(String s)
		{
			char res[] = new char[4];
			res[0] = s.charAt(0);
			res[3] = '0';
			res[2] = '0';
			res[1] = '0';
			// '*' marks "no code". Adjacent letters with the same code count once, and a vowel
			// between them resets that.
			int count = 1, lastCode = '*', i = 1;
			for(; i < s.length(); i++)
			{
				char c = s.charAt(i);
				int code;
				switch(c)
				{
				case 'b':
				case 'p':
				case 'f':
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
					code = '*';
					break;
				}
				if(code == lastCode)
					code = '*';
				lastCode = code;
				if(code != '*')
				{
					res[count] = (char)code;
					// Stops once three digits are filled, since res has room for only four
					// characters.
					if(++count > 3)
						break;
				}
			}

			return new String(res);
		}

		
		/**
		 * Starts at index 1, so a leading digit is ignored: "a1" gives true and "1a" gives false.
		 */
		public boolean hasDigits(String s)
		{
			for(int i = 1; i < s.length(); i++)
				if(Character.isDigit(s.charAt(i)))
					return true;

			return false;
		}

		
		/**
		 * Upper-cases only the first character; an empty string throws.
		 */
		public String titleCase(String s)
		{
			return Character.toUpperCase(s.charAt(0)) + s.substring(1);
		}

		Utils()
		{
		}
	}

	/**
	 * Marks the editor text as changed on any insert, removal or attribute change, so restyling
	 * alone also sets m_textChanged.
	 */
	class UpdateListener implements DocumentListener 
	{
		public void insertUpdate(DocumentEvent e) 
		{
			m_textChanged = true;
		}

		public void removeUpdate(DocumentEvent e) 
		{
			m_textChanged = true;
		}

		public void changedUpdate(DocumentEvent e) 
		{
			m_textChanged = true;
		}
	}

	class EnterAction implements ActionListener 
	{
		
		public void actionPerformed(ActionEvent evt)
		{
		}

		
		EnterAction()
		{
		}
	}

}
