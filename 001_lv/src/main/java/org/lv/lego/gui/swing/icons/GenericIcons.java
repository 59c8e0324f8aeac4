/*
 * Loads a fixed set of small GUI images once and hands them out from one shared instance.
 * getInstance creates that instance on the first call. The private constructor fills the image
 * fields eagerly: all but one go through loadImage, which throws if a file is absent, and the
 * density image is drawn in code instead. Icon getters wrap a stored Image in a new ImageIcon on
 * each call, Image getters return the stored object itself, and the enum and interface getters
 * build and cache a merged image on first use.
 */
package org.lv.lego.gui.swing.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.image.ImageKit;

@SuppressWarnings({ "unused" })
public final class GenericIcons {

	// Sets the size of the rendered density image and forms part of the invisible image's file
	// name, so changing it changes both and requires a resource file with the new name.
	private static final int ICON_WIDTH = 16;

	private static final int ICON_HEIGHT = 16;

	// Prefix joined to every bare file name in loadImage before the path is handed, together with
	// GenericIcons.class, to ImageKit.loadImageRelativeToClass.
	private static final String RESOURCES_FOLDER = "resources/";

	// Shared by the rendered density image: the logical Dialog family, plain, at 12 points, drawn
	// on a 16-pixel-high canvas with its baseline at 14.
	private static final Font DIALOG_FONT = new Font("Dialog", Font.PLAIN, 12);

	private final Image newImage;

	private final Image copyImage;

	private final Image deleteImage;

	private final Image findImage;

	private final Image playImage;

	private final Image pauseImage;

	private final Image stopImage;

	private final Image moveUpImage;

	private final Image moveDownImage;

	private final Image sortAtoZImage;

	private final Image sortZtoAImage;

	private final Image yellowExclamationImage;

	private final Image folderImage;

	private final Image jarImage;

	private final Image soundImage;

	private final Image treeCollapseAllImage;

	private final Image treeExpandAllImage;

	private final Image questionMarkImage;

	private final Image checkMarkImage;

	private final Image informationImage;

	private final Image classCImage;

	private final Image classEImage;

	private final Image classFImage;

	private final Image classHImage;

	private final Image classUImage;

	private final Image ballMImage;

	private final Image packageImage;

	private final Image javaTypeImage;

	private Image javaAbstractImage;

	// Stays null until the first getJavaEnumIcon call, which fills it from a merge of the type
	// image and the E decoration and keeps it for later calls.
	private Image javaEnumImage;

	private Image javaInterfaceImage;

	private final Image javaTypeDecorationIImage;

	private final Image javaTypeDecorationEImage;

	private final Image javaTypeDecorationAImage;

	private final Image methodPublicInstance;

	private final Image methodPublicStatic;

	private final Image methodPackageInstance;

	private final Image methodPackageStatic;

	private final Image methodProtectedInstance;

	private final Image methodProtectedStatic;

	private final Image methodPrivateInstance;

	private final Image methodPrivateStatic;

	private final Image constructorPublic;

	private final Image eclipseIdeImage;

	private final Image netbeansIdeImage;

	private final Image intellijIdeImage;

	private final Image toIdeImage;

	private final Image highlightImage;

	private final Image pencilMarkImage;

	private final Image apiImage;

	private final Image zoomImage;

	private final Image zoomWithStarImage;

	private final Image barchartImage;

	private final Image clockImage;

	private final Image clockWithPlusImage;

	private final Image tableColumnDeleteImage;

	private final Image selectTableColumnsImage;

	private final Image tableImage;

	private final Image lightningImage;

	private final Image trashImage;

	private final Image trashGCImage;

	private final Image preferencesImage;

	private final Image upDownArrowsImage;

	private final Image cogImage;

	private final Image integerDensityImage;

	private final Image listOrSetImage;

	private final Image pieChartImage;

	private final Image lineChartImage;

	private final Image warningAImage;

	private final Image warningBImage;

	private final Image warningCImage;

	private final Image warningDImage;

	private final Image warningEImage;

	private final Image warningFImage;

	private final Image warningGImage;

	private final Image warningHImage;

	private final Image warningIImage;

	private final Image warningJImage;

	private final Image warningKImage;

	private final Image warningLImage;

	private final Image warningMImage;

	private final Image warningWImage;

	private final Image alignCenterImage;

	private final Image alignRightImage;

	private final Image alignLeftImage;

	private final Image jvmQImage;

	private final Image helpImage;

	private final Image licenseImage;

	private final Image collectionSpyIcon16x16Image;

	private final Image collectionSpyIcon32x32Image;

	private final Image collectionSpyIconLargeImage;

	private final Image collectionSpyLogoImage;

	private final Image collectionSpyLogoTextImage;

	private final Image invisible16x16Image;

	private final Image glassyBallGreen16x16Image;

	private final Image glassyBallOrange16x16Image;

	private final Image glassyBallRed16x16Image;

	private final Image servers16x16Image;

	private final Image footprintsImage;

	// Null until the first getInstance call; it is assigned only after the constructor returns, so
	// a constructor that throws leaves it null.
	private static GenericIcons instance;

	// Fills the image fields in one pass, so the first getInstance call pays for reading all the
	// files at once; if any loadImage call throws, construction aborts and no instance is stored.
	// The enum and interface images are not built here but on demand by their getters.
	private GenericIcons() {
		super();
		// The name is built from the size constants: with 16 and 16 it becomes Invisible16x16.png,
		// so the resource file must be renamed if either constant changes.
		invisible16x16Image = loadImage("Invisible" + ICON_WIDTH + "x" + ICON_HEIGHT + ".png");
		newImage = loadImage("New16.gif");
		copyImage = loadImage("Copy16.gif");
		deleteImage = loadImage("Delete16.gif");
		playImage = loadImage("Play16.gif");
		findImage = loadImage("Find16.gif");
		pauseImage = loadImage("Pause16.gif");
		stopImage = loadImage("Stop.gif");
		moveUpImage = loadImage("Up16.gif");
		moveDownImage = loadImage("Down16.gif");
		sortAtoZImage = loadImage("Sort_AZ.png");
		sortZtoAImage = loadImage("Sort_ZA.png");
		yellowExclamationImage = loadImage("ExclamationYellow16.png");
		questionMarkImage = loadImage("QuestionMark.png");
		checkMarkImage = loadImage("CheckMark.gif");
		folderImage = loadImage("Open16.gif");
		jarImage = loadImage("Jar16.gif");
		soundImage = loadImage("Volume16.gif");
		treeCollapseAllImage = loadImage("TreeCollapseAll.gif");
		treeExpandAllImage = loadImage("TreeExpandAll.gif");
		classCImage = loadImage("Class.gif");
		// This file name and the three after it contain a space, which must match the resource
		// name exactly or loadImage throws.
		classEImage = loadImage("ball E.png");
		classFImage = loadImage("ball F.png");
		classHImage = loadImage("ball H.png");
		classUImage = loadImage("ball U.png");
		ballMImage = loadImage("ball M.png");
		apiImage = loadImage("API.png");
		packageImage = loadImage("package.png");
		javaTypeImage = loadImage("JavaType.png");
		javaTypeDecorationIImage = loadImage("Decoration_I.png");
		javaTypeDecorationEImage = loadImage("Decoration_E.png");
		javaTypeDecorationAImage = loadImage("Decoration_A.png");
		javaAbstractImage = loadImage("ClassAbstract.png");
		methodPublicInstance = loadImage("Method_Public_Instance.png");
		methodPublicStatic = loadImage("Method_Public_Static.png");
		methodPackageInstance = loadImage("Method_Package_Instance.png");
		methodPackageStatic = loadImage("Method_Package_Static.png");
		methodProtectedInstance = loadImage("Method_Protected_Instance.png");
		methodProtectedStatic = loadImage("Method_Protected_Static.png");
		methodPrivateInstance = loadImage("Method_Private_Instance.png");
		methodPrivateStatic = loadImage("Method_Private_Static.png");
		constructorPublic = loadImage("Constructor_Public.png");
		warningAImage = loadImage("WarningA.gif");
		warningBImage = loadImage("WarningB.gif");
		warningCImage = loadImage("WarningC.gif");
		warningDImage = loadImage("WarningD.gif");
		warningEImage = loadImage("WarningE.gif");
		warningFImage = loadImage("WarningF.gif");
		warningGImage = loadImage("WarningG.gif");
		warningHImage = loadImage("WarningH.gif");
		warningIImage = loadImage("WarningI.gif");
		warningJImage = loadImage("WarningJ.gif");
		warningKImage = loadImage("WarningK.gif");
		warningLImage = loadImage("WarningL.gif");
		warningMImage = loadImage("WarningM.gif");
		warningWImage = loadImage("WarningW.gif");
		informationImage = loadImage("info_16x16.png");
		helpImage = loadImage("help.png");
		jvmQImage = loadImage("jvmQ.png");
		zoomImage = loadImage("Zoom16.gif");
		zoomWithStarImage = loadImage("Zoom16WithStar.gif");
		barchartImage = loadImage("Barchart16.gif");
		clockImage = loadImage("clock.png");
		clockWithPlusImage = loadImage("clockPlus.png");
		tableColumnDeleteImage = loadImage("ColumnDelete.gif");
		selectTableColumnsImage = loadImage("SelectTableColumns.gif");
		tableImage = loadImage("Table.gif");
		// Drawn at run time by renderIntegerDensityImage rather than read from a file, so no
		// resource exists for it and loadImage cannot fail here.
		integerDensityImage = renderIntegerDensityImage();
		listOrSetImage = loadImage("ListToSet.gif");
		lightningImage = loadImage("Lightning.png");
		trashImage = loadImage("Trash16.png");
		trashGCImage = loadImage("TrashGC.png");
		preferencesImage = loadImage("Preferences16.gif");
		licenseImage = loadImage("License.png");
		upDownArrowsImage = loadImage("UpDownFlip.png");
		cogImage = loadImage("cog_16x16.png");
		pieChartImage = loadImage("PieChart.png");
		lineChartImage = loadImage("LineChart.png");
		alignCenterImage = loadImage("AlignCenter16.gif");
		alignRightImage = loadImage("AlignRight16.gif");
		alignLeftImage = loadImage("AlignLeft16.gif");
		eclipseIdeImage = loadImage("EclipseIDE.png");
		netbeansIdeImage = loadImage("NetbeansIDE.png");
		intellijIdeImage = loadImage("IntelliJIDE.png");
		toIdeImage = loadImage("toIde.png");
		highlightImage = loadImage("Highlight.png");
		pencilMarkImage = loadImage("PencilMark16.png");
		glassyBallGreen16x16Image = loadImage("GlassyBallGreen.png");
		glassyBallOrange16x16Image = loadImage("GlassyBallOrange.png");
		glassyBallRed16x16Image = loadImage("GlassyBallRed.png");
		collectionSpyIcon16x16Image = loadImage("CollectionSpyIcon16x16.png");
		collectionSpyIcon32x32Image = loadImage("CollectionSpyIcon32x32.png");
		collectionSpyIconLargeImage = loadImage("CollectionSpyIconLarge.png");
		collectionSpyLogoImage = loadImage("CSlogoForBlackBackground.png");
		collectionSpyLogoTextImage = loadImage("CSforBlackBackground.png");
		servers16x16Image = loadImage("servers.png");
		footprintsImage = loadImage("Footprints.png");
	}

	// Maps a bare file name to an Image or fails. For example, New16.gif becomes
	// resources/New16.gif, which is passed with GenericIcons.class to ImageKit. A null result
	// becomes an IllegalStateException naming the full path, so each field assigned through this
	// method holds a non-null Image once the constructor returns.
	private Image loadImage(final String imageFilename) {
		final String filename = RESOURCES_FOLDER + imageFilename;
		final Image image = ImageKit.loadImageRelativeToClass(
				GenericIcons.class, filename);
		if (image == null) {
			throw new IllegalStateException("No Image file present @: "
					+ filename);
		}
		return image;
	}

	// Draws a small image in code instead of loading one. A new TYPE_INT_ARGB buffer starts with
	// every pixel fully transparent, so only the glyph strokes drawn below become visible.
	private Image renderIntegerDensityImage() {
		// Size comes from the two constants, 16 by 16.
		final BufferedImage image = new BufferedImage(ICON_WIDTH, ICON_HEIGHT, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g2d = (Graphics2D) image.getGraphics();
		final StringBuilder letters = new StringBuilder();
		// double-struck N followed by Greek rho
		letters.append('\u2115');
		letters.append('\u03c1');
		g2d.setColor(Color.BLACK);
		g2d.setFont(DIALOG_FONT);
		// With the left edge at x 0 and the baseline at y 14, a 16-pixel-high canvas leaves 2
		// pixels below the baseline for descenders; any part of the text that reaches past 16
		// pixels is clipped at the right edge.
		g2d.drawString(letters.toString(), 0, 14);
		return image;
	}

	// Image getters return the stored object itself rather than a wrapper, so every caller shares
	// one Image instance for the life of the singleton.
	public Image getCopyImage() {
		return copyImage;
	}

	public Image getDeleteImage() {
		return deleteImage;
	}

	public Image getNewImage() {
		return newImage;
	}

	public Image getPlayImage() {
		return playImage;
	}

	public Image getStopImage() {
		return stopImage;
	}

	public Image getYellowExclamationImage() {
		return yellowExclamationImage;
	}

	public Image getFolderImage() {
		return folderImage;
	}

	public Image getJarImage() {
		return jarImage;
	}

	public Image getCollectionSpyLogoImage() {
		return collectionSpyLogoImage;
	}

	public Image getCollectionSpyLogoTextImage() {
		return collectionSpyLogoTextImage;
	}

	// Icon getters build a new ImageIcon on every call around the single cached Image, so repeated
	// calls give distinct Icon objects that draw the same pixels.
	public Icon getCopyIcon() {
		return new ImageIcon(copyImage);
	}

	public Icon getDeleteIcon() {
		return new ImageIcon(deleteImage);
	}

	public Icon getNewIcon() {
		return new ImageIcon(newImage);
	}

	public Icon getPlayIcon() {
		return new ImageIcon(playImage);
	}

	public Icon getFindIcon() {
		return new ImageIcon(findImage);
	}

	public Icon getStopIcon() {
		return new ImageIcon(stopImage);
	}

	public Icon getPauseIcon() {
		return new ImageIcon(pauseImage);
	}

	public Icon getMoveUpIcon() {
		return new ImageIcon(moveUpImage);
	}

	public Icon getMoveDownIcon() {
		return new ImageIcon(moveDownImage);
	}

	// Ascending maps to the image loaded from Sort_AZ.png; the descending getter below uses
	// Sort_ZA.png.
	public Icon getSortAscendingIcon() {
		return new ImageIcon(sortAtoZImage);
	}

	public Icon getSortDescendingIcon() {
		return new ImageIcon(sortZtoAImage);
	}

	public Icon getYellowExclamationIcon() {
		return new ImageIcon(yellowExclamationImage);
	}

	public Icon getFolderIcon() {
		return new ImageIcon(folderImage);
	}

	public Icon getJarIcon() {
		return new ImageIcon(jarImage);
	}

	public Icon getSoundIcon() {
		return new ImageIcon(soundImage);
	}

	public Icon getTreeCollapseAllIcon() {
		return new ImageIcon(treeCollapseAllImage);
	}

	public Icon getTreeExpandAllIcon() {
		return new ImageIcon(treeExpandAllImage);
	}

	public Icon getClassCIcon() {
		return new ImageIcon(classCImage);
	}

	public Icon getClassEIcon() {
		return new ImageIcon(classEImage);
	}

	public Icon getClassFIcon() {
		return new ImageIcon(classFImage);
	}

	public Icon getClassHIcon() {
		return new ImageIcon(classHImage);
	}

	public Icon getClassUIcon() {
		return new ImageIcon(classUImage);
	}

	public Icon getBallMIcon() {
		return new ImageIcon(ballMImage);
	}

	public Icon getApiIcon() {
		return new ImageIcon(apiImage);
	}

	public Icon getPackageIcon() {
		return new ImageIcon(packageImage);
	}

	public Icon getZoomIcon() {
		return new ImageIcon(zoomImage);
	}

	public Icon getZoomWithStarIcon() {
		return new ImageIcon(zoomWithStarImage);
	}

	public Icon getBarchartIcon() {
		return new ImageIcon(barchartImage);
	}

	public Icon getClockIcon() {
		return new ImageIcon(clockImage);
	}

	public Icon getClockWithPlusIcon() {
		return new ImageIcon(clockWithPlusImage);
	}

	public Icon getTableColumnDeleteIcon() {
		return new ImageIcon(tableColumnDeleteImage);
	}

	public Icon getSelectTableColumns() {
		return new ImageIcon(selectTableColumnsImage);
	}

	public Icon getTableIcon() {
		return new ImageIcon(tableImage);
	}

	// Wraps the image drawn by renderIntegerDensityImage rather than one read from a file.
	public Icon getIntgerDensityIcon() {
		return new ImageIcon(integerDensityImage);
	}

	public Icon getListOrSetIcon() {
		return new ImageIcon(listOrSetImage);
	}

	public Icon getLightningIcon() {
		return new ImageIcon(lightningImage);
	}

	public Icon getTrashIcon() {
		return new ImageIcon(trashImage);
	}

	public Icon getTrashGCIcon() {
		return new ImageIcon(trashGCImage);
	}

	public Icon getPreferencesIcon() {
		return new ImageIcon(preferencesImage);
	}

	// Draws from upDownArrowsImage, the field loaded from UpDownFlip.png.
	public Icon getUpDownFlipIcon() {
		return new ImageIcon(upDownArrowsImage);
	}

	public Image getCollectionSpyIcon16x16Image() {
		return collectionSpyIcon16x16Image;
	}

	public Image getCollectionSpyIcon32x32Image() {
		return collectionSpyIcon32x32Image;
	}

	// Declared to return ImageIcon rather than Icon, so callers can use ImageIcon methods such as
	// getImage; it wraps the same 16x16 image returned by the Image getter above.
	public ImageIcon getCollectionSpyIconSmall() {
		return new ImageIcon(collectionSpyIcon16x16Image);
	}

	public Icon getCollectionSpyIconLarge() {
		return new ImageIcon(collectionSpyIconLargeImage);
	}

	public Icon getPieChartIcon() {
		return new ImageIcon(pieChartImage);
	}

	public Icon getLineChartIcon() {
		return new ImageIcon(lineChartImage);
	}

	public Icon getQuestionMarkIcon() {
		return new ImageIcon(questionMarkImage);
	}

	public Icon getCheckMarkIcon() {
		return new ImageIcon(checkMarkImage);
	}

	public Icon getWarningAIcon() {
		return new ImageIcon(warningAImage);
	}

	public Icon getWarningBIcon() {
		return new ImageIcon(warningBImage);
	}

	public Icon getWarningCIcon() {
		return new ImageIcon(warningCImage);
	}

	public Icon getWarningDIcon() {
		return new ImageIcon(warningDImage);
	}

	public Icon getWarningEIcon() {
		return new ImageIcon(warningEImage);
	}

	public Icon getWarningFIcon() {
		return new ImageIcon(warningFImage);
	}

	public Icon getWarningGIcon() {
		return new ImageIcon(warningGImage);
	}

	public Icon getWarningHIcon() {
		return new ImageIcon(warningHImage);
	}

	public Icon getWarningIIcon() {
		return new ImageIcon(warningIImage);
	}

	public Icon getWarningJIcon() {
		return new ImageIcon(warningJImage);
	}

	public Icon getWarningKIcon() {
		return new ImageIcon(warningKImage);
	}

	public Icon getWarningLIcon() {
		return new ImageIcon(warningLImage);
	}

	public Icon getWarningMIcon() {
		return new ImageIcon(warningMImage);
	}

	public Icon getWarningWIcon() {
		return new ImageIcon(warningWImage);
	}

	public Icon getAlignCenterIcon() {
		return new ImageIcon(alignCenterImage);
	}

	public Icon getAlignRightIcon() {
		return new ImageIcon(alignRightImage);
	}

	public Icon getAlignLeftIcon() {
		return new ImageIcon(alignLeftImage);
	}

	public Icon getCogIcon() {
		return new ImageIcon(cogImage);
	}

	public Icon getInformationIcon() {
		return new ImageIcon(informationImage);
	}

	public Icon getJvmQIcon() {
		return new ImageIcon(jvmQImage);
	}

	public Icon getHelpIcon() {
		return new ImageIcon(helpImage);
	}

	public Icon getLicenseIcon() {
		return new ImageIcon(licenseImage);
	}

	public Icon getHighlightIcon() {
		return new ImageIcon(highlightImage);
	}

	public Icon getPencilMarkIcon() {
		return new ImageIcon(pencilMarkImage);
	}

	public Icon getToIdeIcon() {
		return new ImageIcon(toIdeImage);
	}

	public Icon getEclipseIdeIcon() {
		return new ImageIcon(eclipseIdeImage);
	}

	public Icon getNetbeansIdeIcon() {
		return new ImageIcon(netbeansIdeImage);
	}

	public Icon getIntelliJIdeIcon() {
		return new ImageIcon(intellijIdeImage);
	}

	public Icon getGlassyBallGreenIcon() {
		return new ImageIcon(glassyBallGreen16x16Image);
	}

	public Icon getGlassyBallOrangeIcon() {
		return new ImageIcon(glassyBallOrange16x16Image);
	}

	public Icon getGlassyBallRedIcon() {
		return new ImageIcon(glassyBallRed16x16Image);
	}

	public Icon getInvisible16x16Icon() {
		return new ImageIcon(invisible16x16Image);
	}

	// Although its name ends in Image, it returns a new ImageIcon like the other Icon getters.
	public Icon getServers16x16Image() {
		return new ImageIcon(servers16x16Image);
	}

	public Icon getJavaTypeIcon() {
		return new ImageIcon(javaTypeImage);
	}

	public Icon getJavaTypeDecoration_AIcon() {
		return new ImageIcon(javaTypeDecorationAImage);
	}

	public Icon getJavaTypeDecoration_EIcon() {
		return new ImageIcon(javaTypeDecorationEImage);
	}

	public Icon getJavaTypeDecoration_IIcon() {
		return new ImageIcon(javaTypeDecorationIImage);
	}

	// Uses the image loaded from ClassAbstract.png directly, unlike the enum and interface getters
	// below, which compose their images.
	public Icon getJavaAbstractClassIcon() {
		return new ImageIcon(javaAbstractImage);
	}

	// Builds its image lazily: the first call merges javaTypeImage with the E decoration through
	// ImageKit.merge and stores the result in javaEnumImage, and later calls skip the merge and
	// only wrap the stored image.
	public Icon getJavaEnumIcon() {
		// Null means not yet built, so ImageKit.merge runs at most once per instance as long as it
		// returns a non-null image.
		if (javaEnumImage == null) {
			javaEnumImage = ImageKit.merge(javaTypeImage,
					javaTypeDecorationEImage);
		}
		return new ImageIcon(javaEnumImage);
	}

	public Icon getJavaInterfaceIcon() {
		if (javaInterfaceImage == null) {
			javaInterfaceImage = ImageKit.merge(javaTypeImage,
					javaTypeDecorationIImage);
		}
		return new ImageIcon(javaInterfaceImage);
	}

	public Icon getMethodPublicStaticIcon() {
		return new ImageIcon(methodPublicStatic);
	}

	public Icon getMethodPublicInstanceIcon() {
		return new ImageIcon(methodPublicInstance);
	}

	public Icon getMethodPackageStaticIcon() {
		return new ImageIcon(methodPackageStatic);
	}

	public Icon getMethodPackageInstanceIcon() {
		return new ImageIcon(methodPackageInstance);
	}

	public Icon getMethodProtectedStaticIcon() {
		return new ImageIcon(methodProtectedStatic);
	}

	public Icon getMethodProtectedInstanceIcon() {
		return new ImageIcon(methodProtectedInstance);
	}

	public Icon getMethodPrivateStaticIcon() {
		return new ImageIcon(methodPrivateStatic);
	}

	public Icon getMethodPrivateInstanceIcon() {
		return new ImageIcon(methodPrivateInstance);
	}

	public Icon getConstructorPublicIcon() {
		return new ImageIcon(constructorPublic);
	}

	// Declared to return Object, so callers must cast the result to Icon or ImageIcon to use it as
	// one; the value is a new ImageIcon over the footprints image.
	public Object getFootprintsIcon() {
		return new ImageIcon(footprintsImage);
	}

	/**
	 * Should be synchronized to ensure singleton multi-thread access.
	 */
	public synchronized static GenericIcons getInstance() {
		// The first caller creates the instance and every later caller receives the same object.
		// If construction throws, the field stays null and the next call retries the whole load.
		if (instance == null) {
			instance = new GenericIcons();
		}
		return instance;
	}

	// Manual check of the rendered density glyph: wraps the Icon in a JLabel and passes it to
	// GUIKit from the main thread, which is not the event dispatch thread.
	public static void main(final String[] args) {
		final Component iconLabel = new JLabel(getInstance().getIntgerDensityIcon());
		GUIKit.showComponentInCenteredFrameFromNonEDT(iconLabel);
	}

}
