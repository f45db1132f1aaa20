/*
 * Shows the current hill: name, model text, flag, profile image and a record box, with two mode
 * buttons along the bottom. Left and right keys, or touches on the left and right screen halves,
 * switch modeIndex between 0 and 1 and reload the hill data through updateHill. FIRE or select
 * starts the game in mode 0, or opens the championship results in mode 1. The hill index comes
 * from the session's current round step, and falls back to 0 when that data cannot be read.
 */
package GalsaTor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HillScreen extends BaseScreen
{
	/* ------------------------------------[Globals]------------------------------------ */
	private int selectedIndex = 0;
	/**
	 * 0 starts a jump, 1 opens standings; it also picks which bottom button is drawn differently.
	 */
	private int modeIndex = 0;
	
	/**
	 * Images reload on every mode change through updateHill.
	 */
	private Image hillImage = null;
	private Image profileImage = null;

	/**
	 * These texts are already mapped through fontSmall in updateHill.
	 */
	private String hillName;
	private String hillDetail;
	private String hillLength;
	
	/* --------------------------------------------------------------------------------- */
	/* --------------------------------------------------------------------------------- */
	public HillScreen()
	{
		setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
		setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_CAREER_SCREEN_HEADER")));
		
		updateHill();
	}
	/* --------------------------------------------------------------------------------- */
	public final void resetLayout()
	{
		// The content area covers the whole screen.
		contentX = 0;
		contentWidth = width;
		contentY = 0;
		contentHeight = height;	
	}
	/* --------------------------------------------------------------------------------- */
	public final void paintContent(Graphics g)
	{
		int barX = 0;
		// The top of the hill bar sits 28 pixels plus barHeight above the screen bottom, shifted
		// down by the bottom bar image height.
		int barY = Application.screenHeight - 28 - barHeight + bottomBar.getImageHeight();
		
		// draw top bar
		final int topBoxWidth = ImageAssets.topBox.getWidth();
		final int topBoxCount = Application.screenWidth/topBoxWidth;
		// Using <= draws one extra tile to cover any remainder; for example, a 240-pixel screen
		// with 50-pixel tiles gives 4, so 5 tiles cover 250 pixels.
		for (int i = 0; i <= topBoxCount; i++)
		{
			g.drawImage(ImageAssets.topBox, i * topBoxWidth, barY, Graphics.TOP | Graphics.LEFT);
		}
		
		drawText(g, hillName, barX, barY, Graphics.TOP | Graphics.LEFT, 0);
		drawText(g, hillDetail, barX, barY + ImageAssets.topBox.getHeight(), Graphics.BOTTOM | Graphics.LEFT, 2);
		
		// draw country and hill images
		g.drawImage(ImageAssets.countryHill, Application.screenWidth, barY, Graphics.TOP | Graphics.RIGHT);
		// The flag is drawn at the same anchor as countryHill, on top of it.
		g.drawImage(hillImage, Application.screenWidth, barY, Graphics.TOP | Graphics.RIGHT);
		
		// draw profile
		if (profileImage != null)
		{
			g.drawImage(profileImage, barX, barY + ImageAssets.topBox.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		
		// best result box
		g.drawImage(ImageAssets.recordStar, Application.screenWidth - ImageAssets.recordBox.getWidth(), Application.screenHeight - 115, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawImage(ImageAssets.recordBox, Application.screenWidth, Application.screenHeight - 115, Graphics.RIGHT | Graphics.VCENTER);

		drawText(g, Application.texts.getText(OptionsScreen.languageIndex, "ID_RESULTS_BEST"),
				Application.screenWidth - ImageAssets.recordBox.getWidth()/2, Application.screenHeight - 115 - ImageAssets.recordBox.getHeight()/2, Graphics.TOP | Graphics.HCENTER, 2);
		drawText(g, hillLength,	Application.screenWidth - ImageAssets.recordBox.getWidth()/2, Application.screenHeight - 115,
				Graphics.TOP | Graphics.HCENTER, 0);

		// draw scroll arrows		
		int buttonHeight = ImageAssets.buttonSmall.getHeight();
		// Sways the arrows by up to 5 pixels using animTime, in opposite directions on the left
		// and right.
		int buttonYOffset = (int)(5.0f * Math.sin(2.0f * animTime));

		// The offset ranges from -5 to 5, and the arrows move in opposite directions: as the left
		// arrow moves right, the right arrow moves left.
		g.drawImage(ImageAssets.scrollLeft, (Application.screenWidth / 8) + (buttonYOffset), Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
		g.drawImage(ImageAssets.scrollRight, 7 * Application.screenWidth / 8 - (buttonYOffset), Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);

		
		final int boxWidth = ImageAssets.bottomBox.getWidth();
		final int boxCount = Application.screenWidth/boxWidth;

		for (int j = 0; j <= boxCount; j++)
		{
			g.drawImage(ImageAssets.bottomBox, j * boxWidth, Application.screenHeight - ImageAssets.footerImage.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		}
		
		// draw buttons		
		buttonYOffset = buttonHeight >> 2;
		// The selected mode's button uses buttonSmall and the other uses buttonSmallActive; the
		// first is anchored LEFT and the second RIGHT at mid-screen, so they meet in the centre.
		g.drawImage((modeIndex == 0) ? ImageAssets.buttonSmall : ImageAssets.buttonSmallActive, 
				Application.screenWidth / 2, 
				Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight() + buttonYOffset, 
				Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(ImageAssets.standingsIcon, 
				Application.screenWidth / 2, 
				Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight() + buttonYOffset, 
				Graphics.BOTTOM | Graphics.LEFT);

		g.drawImage((modeIndex == 1) ? ImageAssets.buttonSmall : ImageAssets.buttonSmallActive, 
				Application.screenWidth / 2, 
				Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight() + buttonYOffset, 
				Graphics.BOTTOM | Graphics.RIGHT);
		g.drawImage(ImageAssets.nextJumpIcon, 
				Application.screenWidth / 2, 
				Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight() + buttonYOffset, 
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	/* --------------------------------------------------------------------------------- */
	protected final void onKeyAction(int _action)
	{
		
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onKey(int _key)
	{
		int action = canvas.getGameAction(_key);

		switch (action)
		{
			case Canvas.LEFT:
				
				// With two modes, LEFT and RIGHT both toggle between them: 0 becomes 1 and 1
				// becomes 0.
				modeIndex++;
				if (modeIndex >= 2)
				{
					modeIndex = 0;
				}
				
				updateHill();
				
				break;
				
			case Canvas.RIGHT:
				
				modeIndex--;
				if (modeIndex < 0)
				{
					modeIndex = 2 - 1;
				}
				
				updateHill();
				
				break;

			case Canvas.FIRE:
				onSelect();
				break;
				
		}
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onCancel()
	{
		Application.getScreenManager().setScreen(new MainMenuScreen());
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onSelect()
	{
		// open selected thing
		if (modeIndex == 0)
			Application.getInstance().startGame();
		else
			Application.getScreenManager().setScreen(new ChampionshipResultsScreen());
	}
	/* --------------------------------------------------------------------------------- */
	private void updateHill()
	{
		// Reset first so that a failed lookup leaves hill 0.
		selectedIndex = 0;
		
		try
		{
			GameData d = Application.getGame().session.player;
			// Any exception, such as a null game, session or player or a round out of range, is
			// swallowed.
			selectedIndex = d.serieData.roundSteps[d.serieData.round];
		}
		catch (Exception e)
		{}
		
		// The profile image path is built from the hill type of the selected hill.
		profileImage = GameUtil.loadImage("/jump_hill_"+GameData.hillTypes[selectedIndex]+".png");
		hillImage = GameUtil.loadImage(GameData.countryFlags[GameData.countryIndices[selectedIndex]]);
		hillName = Application.fontSmall.mapString(GameData.hillNames[selectedIndex]);
		hillDetail = Application.fontSmall.mapString(GameData.hillModels[selectedIndex]);
		// The record length text is fixed and does not depend on the hill.
		hillLength = Application.fontSmall.mapString("125.5m");
	}
	/* --------------------------------------------------------------------------------- */
	/* Touchscreen event - on pressed.
	 */
	public final void onTouch(PointerEvent _e)
	{
		// check for all input events
		super.onTouch(_e);
		
		// Releases are handled only by the base class; presses also switch modes.
		if (!_e.pressed) 
			return;

		// left half of the screen acts as LEFT, right half as RIGHT
		if (_e.x < (Application.screenWidth / 2))
		{
			// Converting to a key code sends touches down the same onKey path as keys.
			onKey(canvas.getKeyCode(Canvas.LEFT));
		}
		else
		{
			onKey(canvas.getKeyCode(Canvas.RIGHT));
		}
	}
	/* --------------------------------------------------------------------------------- */

	
}
