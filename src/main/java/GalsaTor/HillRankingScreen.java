/*
 * Shows a ranking table for one of 16 hills, fetched over HTTP in the background. Each row holds a
 * place number and two text columns taken from the server's answer. The constructor sets up the
 * three columns and sends the first request. Left and right step through the hills with wraparound
 * and request again, while up and down move the highlighted row. The table is cleared before each
 * request, so rows shown always belong to the hill named in the bottom bar.
 */
package GalsaTor;

import java.util.Vector;

public final class HillRankingScreen extends ScrollListScreen implements RequestCallback {
   private int selectedHill = 0;
   private int requestCount = 0;

   private synchronized void requestRanking() {
      this.clearColumns();
      // The bottom bar shows GameData.hillNames[selectedHill], so that array must cover indexes 0
      // to 15.
      this.setBottomBar(new BottomBar(Application.fontSmall.mapString(GameData.hillNames[this.selectedHill])));
      BackgroundRequest reqest;
      (reqest = new BackgroundRequest("SeesionLess", OptionsScreen.resultsUrl, "webranking2/hits.html")).addParam("hillID", "" + this.selectedHill);
      // Only the answer to the latest request fills the table, under the lock that painting takes;
      // an answer for a hill left meanwhile is dropped.
      final int request = ++this.requestCount;
      reqest.start(new RequestCallback() {
         public void onResponse(ServerResponse response) {
            synchronized (HillRankingScreen.this) {
               if (request == requestCount) {
                  HillRankingScreen.this.onResponse(response);
               }
            }
         }

         // Errors are forwarded whatever the request number, and onError here does nothing, so a
         // failed request leaves the table empty.
         public void onError() {
            HillRankingScreen.this.onError();
         }
      });
   }

   public final void onError() {
   }

   public final void onResponse(ServerResponse response) {
      Vector vector = new Vector();
      Vector vector1 = new Vector();
      // On success, splitPlaceholders has filled two parallel vectors; row i gets place i+1 and
      // the i-th entry of each, so vector1 must be at least as long as vector.
      if (GameUtil.splitPlaceholders(vector, vector1, response.body)) {
         for(int i = 0; i < vector.size(); ++i) {
            this.addCell(new TextItem(Application.fontSmall.mapString("" + (i + 1))), 0);
            this.addCell(new TextItem(Application.fontSmall.mapString((String)vector.elementAt(i))), 1);
            this.addCell(new TextItem(Application.fontSmall.mapString((String)vector1.elementAt(i))), 2);
         }

      } else {
         // A parse failure leaves a single row with the error text in the middle column.
         this.addCell(new TextItem(Application.fontSmall.mapString("")), 0);
         this.addCell(new TextItem(Application.fontSmall.mapString("PARSING ERROR...")), 1);
         this.addCell(new TextItem(Application.fontSmall.mapString("")), 2);
      }
   }

   public HillRankingScreen() {
      this.columns = new Vector();
      this.columns.addElement(new ListRow(0.1F, 4));
      this.columns.addElement(new ListRow(0.42F, 1));
      this.columns.addElement(new ListRow(0.4F, 1));
      this.highlightEnabled = true;
      this.enableCenterArrows(true);
      this.requestRanking();
      this.setButtonImages(null, ImageAssets.softBack);
   }

   public final void onSelectionChanged() {
   }

   public final void onActivate() {
   }

   protected final void onCancel() {
      Application.getScreenManager().setScreen(new RecordsMenu());
   }

   protected final void onSelect() {
   }

   protected final void onKey(int keyCode) {
      // Game actions 1, 2, 5 and 6 are the MIDP Canvas UP, LEFT, RIGHT and DOWN constants.
      switch(this.canvas.getGameAction(keyCode)) {
      case 1:
         this.moveUp();
         break;
      case 2:
         --this.selectedHill;
         // Left from hill 0 wraps to 15, and right from 15 (below) wraps to 0.
         if (this.selectedHill < 0) {
            this.selectedHill = 15;
         }

         this.requestRanking();
         break;
      case 5:
         ++this.selectedHill;
         if (this.selectedHill >= 16) {
            this.selectedHill = 0;
         }

         this.requestRanking();
         break;
      case 6:
         this.moveDown();
         return;
      }

   }
}
