/*
 * Stand-in for Android's PDF renderer, which is native and which Robolectric lacks. It reads the
 * page count and page sizes from the document's page objects and their MediaBox (inherited from
 * the page tree, US Letter by default); render draws nothing, so a page stays as white as the
 * bitmap the app hands in. Named in robolectric.properties.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
  private static final Pattern OBJECT = Pattern.compile("\\bobj\\b(.*?)\\bendobj\\b", Pattern.DOTALL);
  private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
  private static final Pattern PAGE_TREE = Pattern.compile("/Type\\s*/Pages\\b");
  private static final Pattern MEDIA_BOX = Pattern.compile(
      "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

  @RealObject private PdfRenderer realRenderer;
  private final List<int[]> pageSizes = new ArrayList<>();

  @Implementation
  protected void __constructor__(ParcelFileDescriptor input) throws IOException {
    // The descriptor stays the caller's to close.
    String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(),
        StandardCharsets.ISO_8859_1);
    if (!pdf.startsWith("%PDF-")) {
      throw new IOException("Not a PDF document");
    }
    int[] inherited = {612, 792};
    List<int[]> declared = new ArrayList<>();
    Matcher object = OBJECT.matcher(pdf);
    while (object.find()) {
      String body = object.group(1);
      int[] box = mediaBox(body);
      if (PAGE_TREE.matcher(body).find() && box != null) {
        inherited = box;
      } else if (PAGE.matcher(body).find()) {
        declared.add(box);
      }
    }
    for (int[] box : declared) {
      pageSizes.add(box != null ? box : inherited);
    }
    if (pageSizes.isEmpty()) {
      throw new IOException("The PDF document has no pages");
    }
  }

  private static int[] mediaBox(String body) {
    Matcher box = MEDIA_BOX.matcher(body);
    if (!box.find()) {
      return null;
    }
    double width = Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1));
    double height = Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2));
    return new int[] {(int) Math.abs(width), (int) Math.abs(height)};
  }

  @Implementation
  protected int getPageCount() {
    return pageSizes.size();
  }

  /**
   * The real renderer allows only one open page at a time and throws IllegalStateException
   * otherwise; this stub opens any number.
   */
  @Implementation
  protected PdfRenderer.Page openPage(int index) {
    if (index < 0 || index >= pageSizes.size()) {
      throw new IllegalArgumentException("Invalid page index");
    }
    return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
        ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
  }

  /**
   * The real close also closes the file descriptor it took ownership of, and throws if a page is
   * still open; this one does neither.
   */
  @Implementation
  protected void close() {
    // Nothing native to release.
  }

  /** One page of the document: its size in points; rendering leaves the bitmap untouched. */
  @Implements(PdfRenderer.Page.class)
  public static class ShadowPage {
    private int[] size;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
      ShadowPdfRenderer document = Shadow.extract(renderer);
      size = document.pageSizes.get(index);
    }

    @Implementation
    protected int getWidth() {
      return size[0];
    }

    @Implementation
    protected int getHeight() {
      return size[1];
    }

    /**
     * The real render throws IllegalArgumentException for a bitmap that is not ARGB_8888; this
     * stub accepts any bitmap.
     */
    @Implementation
    protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
      // No drawing: the app fills the bitmap white before rendering.
    }

    @Implementation
    protected void close() {
      // Nothing native to release.
    }
  }
}
