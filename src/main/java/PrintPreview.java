import javax.swing.JFrame;

// 預覽列印視窗
class PrintPreview extends JFrame
{
}
