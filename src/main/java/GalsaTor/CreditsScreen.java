/*
 * Credits page: localized title, version and credits texts are joined with mapped "+" separators,
 * which setItemsText splits into lines. The OK button or select opens a new main menu, and cancel
 * does nothing.
 */
package GalsaTor;

public final class CreditsScreen extends MenuScreen
{
    public CreditsScreen()
    {
        super(false);
        // resetLayout must run before setItemsText, because setItems compares the text height with
        // contentHeight to decide whether the page scrolls.
        resetLayout();
        setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_CREDITS")));
        String s1 = Application.fontSmall.mapString("+");
        s1 += Application.texts.getText(OptionsScreen.languageIndex, "GAME_TITLE");
        s1 += Application.fontSmall.mapString("+");
        s1 += Application.texts.getText(OptionsScreen.languageIndex, "GAME_VERSION");
        s1 += Application.fontSmall.mapString(Application.appVersion);
        s1 += Application.texts.getText(OptionsScreen.languageIndex, "ID_CREDITS_TEXT");
        setItemsText(s1);
        setButtonImages(ImageAssets.softOk, null);
    }

    protected final void onCancel()
    {
    }

    protected final void onSelect()
    {
        Application.getScreenManager().setScreen(new MainMenuScreen());
    }
}
