/*
 * Shows the game's save slots in a grid, lets the player switch between local and cloud storage,
 * and saves to or loads from the chosen slot. init builds every sprite from the stage's
 * saveConfig: it either pages one screen of reusable buttons or lays out all slots in a scroll
 * panel. update runs each frame and gives guides, the loading dialog, fades, overlays and dialogs
 * priority over slot input. Mode switches and exits run as applyTransition fades counted down by
 * tickAnimation, which then either releases the screen or redraws the slots for the new mode.
 * Cloud data is fetched on a background thread that reports back through a volatile flag, and
 * release frees everything before choosing the next scene.
 */
package engine.game.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import app.scene.Scene;
import app.sprite.FrameInfo;
import engine.font.BitmapFont;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.cloud.CloudSaveManager;
import engine.game.save.model.SaveData;
import engine.game.data.Frame;
import engine.game.data.ItemData;
import engine.game.data.SaveManager;
import engine.game.message.MessageWindow3;
import engine.game.timer.GameTimer;
import engine.oplayer.OrgPlayerActivity;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.ScrollPanel;
import app.view.Sprite;
import app.view.TextLabel;

import java.io.File;
import java.net.URLDecoder;

import main.opalyer.MyApplication;
import main.opalyer.Root.ToastUtil;
import engine.game.async.NetworkUtil;
import main.opalyer.homepager.self.gameshop.appmarket.AppMarketDialog;
import main.opalyer.homepager.self.gameshop.appmarket.trigger.TriggerPresenter;

import org.json.JSONObject;

public class CloudSaveScreen extends Scene implements Closable {
   /**
    * In paged mode this holds one page of buttons that are refilled when the page changes.
    * Otherwise it holds one button per save slot, all placed inside slotScroll.
    */
   private Sprite[] slotButtons;
   private Sprite backButton;
   /**
    * Set after a successful save or load. release then shows the shop prompt and moves to
    * GameLoopState instead of returning to the previous view.
    */
   private boolean slotSaved;
   private BitmapSprite backgroundSprite;
   private BitmapSprite titleSprite;
   private ItemData saveConfig;
   /**
    * Frames left in the current fade. While it is above zero, update ignores input and counts it
    * down through tickAnimation.
    */
   private int animFrames;
   /**
    * When true, the end of the running fade releases the screen.
    */
   private boolean exitOnFinish;
   private boolean hasBackground;
   /**
    * Selection index taken from GameGlobals.lastSelection in init. release passes it to
    * initRenderer, or goes to GameLoopState when it is -1.
    */
   private int returnSlot;
   /**
    * Set by setCloudMode so that, once the fade-out ends, finishEnter redraws the slots and fades
    * them back in.
    */
   private boolean pendingEnter;
   private boolean isSaving;
   /**
    * Cleared when exiting to TitleScene, so release does not switch to another scene afterwards.
    */
   private boolean shouldReturn;
   private TipPopup message;
   private ScrollPanel slotScroll;
   /**
    * Deepest allowed scroll in pixels; slotScroll.scrollY is kept between -scrollLimit and 0. It
    * is zero in paged mode, where the panel does not scroll.
    */
   private int scrollLimit;
   private int renderLayer;
   public Rgba buttonColor;
   private BitmapSprite localGuideSprite;
   /**
    * 0 while the local guide image is shown and 1 after the first tap swaps in the cloud guide. A
    * further tap hides the guide.
    */
   private int localGuideStep;
   private ConfirmDialog dialog;
   /**
    * Set by the dialog button listeners; update dismisses the dialog on its next pass.
    */
   private boolean dialogDone;
   private BitmapSprite oldSaveGuide;
   private BitmapSprite cloudOverlay;
   private BitmapSprite cloudOnlyHint;
   /**
    * Written by the cloud loader thread and read in update. It is volatile so the main loop sees
    * the change.
    */
   private volatile boolean cloudLoadDone;
   private boolean cloudMode;
   private Sprite cloudSwitchButton;
   private Sprite localSwitchButton;
   private Bitmap[] cloudSwitchBitmaps;
   private Bitmap[] localSwitchBitmaps;
   /**
    * Buttons per page in paged mode: the column count (power) times the number of rows that fit in
    * the scroll panel.
    */
   private int slotsPerPage;
   private int currentPage;
   private int pageCount;
   /**
    * Buttons in use on the current page. It is below slotsPerPage only on a short last page.
    */
   private int visibleSlots;
   private Sprite prevPageButton;
   private Sprite nextPageButton;
   private TextLabel pageLabel;
   private final int baseZOrder = 6000;
   /**
    * Loading dialog shown while the cloud fetch runs; update keeps input blocked until
    * cloudLoadDone is seen.
    */
   LoadingDialog scrollView;

   /**
    * Packs the four flags into an Object[] for Scene; setup unpacks them in the same order.
    */
   public CloudSaveScreen(boolean hasBackground, boolean isSaving, boolean cloudMode, int animFrames) {
      super(new Object[]{hasBackground, isSaving, cloudMode, animFrames});
   }

   @Override
   public void setup(Object context) {
      // Arguments arrive in constructor order: background flag, saving flag, cloud flag, fade
      // frame count.
      Object[] args = (Object[])context;
      this.hasBackground = (Boolean)args[0];
      this.isSaving = (Boolean)args[1];
      this.cloudMode = (Boolean)args[2];
      this.animFrames = (Integer)args[3];
   }

   @Override
   public void init() {
      // The menu icons are hidden while this screen is open; release shows them again when it
      // returns to a selection.
      if (GameGlobals.sceneScheduler.menuIcon != null) {
         GameGlobals.sceneScheduler.menuIcon.setActive(false);
      }

      if (GameGlobals.sceneScheduler.orgMenuIcon != null) {
         GameGlobals.sceneScheduler.orgMenuIcon.setActive(false);
      }

      if (GameGlobals.sceneScheduler != null) {
         GameGlobals.sceneScheduler.clear();
      }

      GameGlobals.gameContext.stageConfig.upperRange.play();
      this.renderLayer = GameGlobals.gameContext.stageConfig.size;
      this.buttonColor = GameGlobals.gameContext.stageConfig.secondaryImage;
      // Kept so release can hand the same selection back to initRenderer.
      this.returnSlot = GameGlobals.lastSelection;
      this.pendingEnter = false;
      this.shouldReturn = true;
      this.slotSaved = false;
      this.saveConfig = GameGlobals.gameContext.stageConfig.saveConfig;
      // The shared writer must exist before createSlotButton and the page label run, since both
      // apply GameGlobals.glRenderer when it is set.
      this.loadSaveListFont();
      // Created hidden; loadCloudAsync activates it when a cloud fetch starts.
      this.scrollView = new LoadingDialog();
      this.scrollView.setActive(false);
      if (this.hasBackground) {
         this.backgroundSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Background/" + GameGlobals.gameContext.stageConfig.background.back));
         this.backgroundSprite.setDepth(6000);
      }

      // Without a title icon a 1 by 1 blank bitmap is used, so the later fade, rotation and
      // release calls on titleSprite need no null checks.
      if (!this.saveConfig.icon.isEmpty()) {
         this.titleSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + this.saveConfig.icon));
      } else {
         this.titleSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
      }

      this.titleSprite.setDepth(6001);
      // The back button's frame index, x and y come from the red, green and blue fields of
      // learnConditionB.
      Frame buttonFrame = GameGlobals.gameContext.stageConfig.frames[this.saveConfig.learnConditionB.red];
      this.backButton = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + buttonFrame.image), BitmapUtils.loadBitmap("Graphics/Button/" + buttonFrame.mask), "", null, false, true, this.renderLayer, this.buttonColor);
      this.backButton.setDepth(6006);
      this.backButton.setX(this.saveConfig.learnConditionB.green);
      this.backButton.setY(this.saveConfig.learnConditionB.blue);
      this.backButton.setActive(true);
      this.backButton.tag = "Back";
      this.backButton.slot = -1;
      // The panel bounds come from saveConfig.sprite. Slot buttons are its children and are
      // positioned relative to it.
      this.slotScroll = new ScrollPanel(this.saveConfig.sprite.left, this.saveConfig.sprite.top, this.saveConfig.sprite.right, this.saveConfig.sprite.bottom);
      this.slotScroll.setDepth(6003);
      this.initSwitchButtons();
      this.initGuides();
      // Rows that fit are the panel height divided by the row height (defense), or 1 when defense
      // is not positive. For example, height2 400 and defense 120 give 3 rows; with power 2
      // columns that makes 6 slots per page.
      int rowCount = this.saveConfig.defense <= 0 ? 1 : this.slotScroll.height2 / this.saveConfig.defense;
      this.slotsPerPage = this.saveConfig.power * rowCount;
      this.currentPage = 1;
      // Paging is used only when stackable is set and the slots do not all fit on one page.
      // Otherwise every slot gets its own button and the panel scrolls.
      if (this.saveConfig.stackable && this.slotsPerPage < this.saveConfig.price) {
         this.scrollLimit = 0;
         // Ceiling division. For example, 20 slots at 6 per page give 3 full pages plus 1 for the
         // remainder, so 4 pages.
         this.pageCount = this.saveConfig.price / this.slotsPerPage + (this.saveConfig.price % this.slotsPerPage == 0 ? 0 : 1);
         this.computeVisibleSlots();
         // Only one page of buttons is created; slotIndexFor maps them to the slots of
         // currentPage.
         this.slotButtons = new Sprite[this.slotsPerPage];
         // The previous and next buttons take their frame index from the red field of
         // useConditionA and useConditionB, and their x and y from the green and blue fields.
         Frame prevFrame = GameGlobals.gameContext.stageConfig.frames[this.saveConfig.useConditionA.red];
         this.prevPageButton = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + prevFrame.image.text), BitmapUtils.loadBitmap("Graphics/Button/" + prevFrame.mask.text), "", null, false, true, this.renderLayer, this.buttonColor);
         this.prevPageButton.setX(this.saveConfig.useConditionA.green);
         this.prevPageButton.setY(this.saveConfig.useConditionA.blue);
         this.prevPageButton.setDepth(6005);
         Frame nextFrame = GameGlobals.gameContext.stageConfig.frames[this.saveConfig.useConditionB.red];
         this.nextPageButton = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + nextFrame.image.text), BitmapUtils.loadBitmap("Graphics/Button/" + nextFrame.mask.text), "", null, false, true, this.renderLayer, this.buttonColor);
         this.nextPageButton.setX(this.saveConfig.useConditionB.green);
         this.nextPageButton.setY(this.saveConfig.useConditionB.blue);
         this.nextPageButton.setDepth(6005);
         this.pageLabel = new TextLabel();
         // The page label is placed at sortOrder, tier.
         this.pageLabel.offsetX = this.saveConfig.sortOrder;
         this.pageLabel.offsetY = this.saveConfig.tier;
         this.pageLabel.setPriority(6004);
         if (GameGlobals.glRenderer != null) {
            this.pageLabel.setFont(GameGlobals.glRenderer);
         }

         this.updatePageLabel();
      } else {
         // Unpaged layout: one button per save slot, with the scroll range sized to fit all rows.
         this.slotButtons = new Sprite[this.saveConfig.price];
         rowCount = 1;
         if (this.saveConfig.power > 0) {
            // Rows are the ceiling of price over columns. For example, 10 slots in 3 columns give
            // 3 + 1 = 4 rows.
            rowCount = this.saveConfig.price / this.saveConfig.power;
            rowCount += this.saveConfig.price % this.saveConfig.power == 0 ? 0 : 1;
         }

         // The scroll range is the content height minus the panel height. For example, 4 rows of
         // 120 in a 400 high panel give 80. Content shorter than the panel gives 0.
         this.scrollLimit = rowCount * this.saveConfig.defense - this.slotScroll.height2;
         if (this.scrollLimit < 0) {
            this.scrollLimit = 0;
         }
      }

      // Every slot button shares one normal bitmap and one mask bitmap, taken from the frame at
      // learnConditionA.red.
      Frame slotFrame = GameGlobals.gameContext.stageConfig.frames[this.saveConfig.learnConditionA.red];
      Bitmap normal = BitmapUtils.loadBitmap("Graphics/Button/" + slotFrame.image);
      Bitmap mask = BitmapUtils.loadBitmap("Graphics/Button/" + slotFrame.mask);

      for(int i = 0; i < this.slotButtons.length; ++i) {
         this.slotButtons[i] = this.createSlotButton(i, normal, mask);
      }

      // Cloud sync starts after the buttons exist, so refreshAllSlots in checkCloudLoadDone has
      // buttons to fill.
      this.syncCloudLogin();
      // Initial fade-in to full opacity with no rotation, over the frame count given to the
      // constructor.
      this.applyTransition(0.0F, 1.0F, false);
   }

   /**
    * Runs only for a logged-in user. It sets SaveManager.userPath to the uid plus a slash when it
    * is empty, which the per-user marker and picture paths rely on. In cloud mode it loads local
    * copies when the manager holds no save, then starts the background fetch. In local mode it
    * migrates old saves once, guarded by the manager's initialized flag.
    */
   private void syncCloudLogin() {
      if (MyApplication.userData.login.isLogin) {
         if (TextUtils.isEmpty(SaveManager.userPath)) {
            SaveManager.userPath = MyApplication.userData.login.uid + "/";
         }

         if (this.cloudMode) {
            if (!CloudSaveManager.getInstance().hasAnySave()) {
               CloudSaveManager.getInstance().loadLocalSaves();
            }

            this.cloudLoadDone = false;
            this.loadCloudAsync();
         } else if (!CloudSaveManager.getInstance().initialized) {
            SaveManager.migrateOldSaves(this.saveConfig.price);
            CloudSaveManager.getInstance().initialized = true;
         }
      }

   }

   /**
    * Rotates and fades every visible element toward the given values over animFrames frames, so
    * callers set animFrames first (5 for transitions). exitAfter is stored so tickAnimation knows
    * whether to release when the count reaches zero. The toast and page controls are included only
    * when they exist.
    */
   private void applyTransition(float angle, float opacity, boolean exitAfter) {
      for(int i = 0; i < this.slotButtons.length; ++i) {
         this.slotButtons[i].setAngle(angle);
         this.slotButtons[i].fadeTo(opacity, this.animFrames);
      }

      this.backButton.setAngle(angle);
      this.backButton.fadeTo(opacity, this.animFrames);
      this.titleSprite.rotation = angle;
      this.titleSprite.fadeTo(opacity, this.animFrames);
      if (this.message != null) {
         this.message.animate(opacity, this.animFrames);
      }

      if (this.prevPageButton != null) {
         this.prevPageButton.setAngle(angle);
         this.prevPageButton.fadeTo(opacity, this.animFrames);
      }

      if (this.nextPageButton != null) {
         this.nextPageButton.setAngle(angle);
         this.nextPageButton.fadeTo(opacity, this.animFrames);
      }

      if (this.pageLabel != null) {
         this.pageLabel.fadeTo(opacity, this.animFrames);
      }

      this.exitOnFinish = exitAfter;
   }

   /**
    * Places a button in a grid of power columns: x is (index mod power) times magic and y is
    * (index div power) times defense. For example, with power 3, magic 200 and defense 120, index
    * 4 is column 1, row 1, so x 200 and y 120. The button is parented to slotScroll so it scrolls
    * with it, and is filled with its slot's text and picture.
    */
   private Sprite createSlotButton(int index, Bitmap normal, Bitmap mask) {
      Sprite slot = new Sprite(normal, mask, "", this.slotScroll, true, false, this.renderLayer, this.buttonColor);
      int col = index % this.saveConfig.power;
      int row = index / this.saveConfig.power;
      int x = col * this.saveConfig.magic;
      int y = row * this.saveConfig.defense;
      slot.setX(x);
      slot.setY(y);
      slot.setActive(true);
      slot.tag = "Click";
      slot.slot = index;
      if (GameGlobals.glRenderer != null) {
         slot.label.setFont(GameGlobals.glRenderer);
      }

      this.fillSlotContent(slot, index);
      return slot;
   }

   @Override
   public void update() {
      // The toast is updated first so it still expires while input is blocked.
      this.updateToast();
      // Guides, the loading dialog and running transitions block all other input
      boolean blocked = this.updateLocalGuide() || this.updateOldGuide();
      if (this.scrollView != null && this.scrollView.isActive()) {
         // The loader thread sets cloudLoadDone. The dialog is hidden here before
         // checkCloudLoadDone clears that flag further down, so this check has to come first.
         if (this.cloudLoadDone) {
            this.scrollView.setActive(false);
         }

         blocked = true;
      }

      // Each frame of a running fade is counted down here. The frame that reaches zero also blocks
      // input.
      if (this.animFrames > 0) {
         this.tickAnimation();
         blocked = true;
      }

      // This runs even while input is blocked, so the slots redraw as soon as the cloud data
      // arrives.
      this.checkCloudLoadDone();
      if (!blocked) {
         // Input goes only to the first active layer: the cloud-only hint, then an open dialog,
         // then scroll dragging, then buttons and key flags.
         if (this.cloudOnlyHint != null) {
            if (this.cloudOnlyHint.consumeTouch()) {
               this.hideCloudOverlay();
            }

         } else if (this.dialog != null) {
            this.dialog.update();
            if (this.dialogDone) {
               this.dismissDialog();
            }

         } else if (!this.handleScrollInput()) {
            this.handleInput();
            this.canClose();
         }
      }
   }

   /**
    * Loads normal and selected images for both switches. The sprites start with blank 1 by 1
    * frames that refreshSwitchIcons replaces. Both sit at depth 9999, above every other sprite
    * here except the old-save guide.
    */
   private void initSwitchButtons() {
      this.cloudSwitchBitmaps = new Bitmap[2];
      this.localSwitchBitmaps = new Bitmap[2];
      this.localSwitchBitmaps[0] = app.view.BitmapUtils.loadAsset("system/cloud/cloud_switch_local_nomal.png");
      this.localSwitchBitmaps[1] = app.view.BitmapUtils.loadAsset("system/cloud/cloud_switch_local_select.png");
      this.cloudSwitchBitmaps[0] = app.view.BitmapUtils.loadAsset("system/cloud/cloud_switch_cloud_nomal.png");
      this.cloudSwitchBitmaps[1] = app.view.BitmapUtils.loadAsset("system/cloud/cloud_switch_cloud_select.png");
      this.cloudSwitchButton = new Sprite(app.view.BitmapUtils.createBlankBitmap(1, 1), app.view.BitmapUtils.createBlankBitmap(1, 1), "", null, false, false, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
      // The switches sit near the right edge, 1.3 icon widths left of GameConfig.gameWidth. For
      // example 1280 - 1.3 * 100 = 1150. Local sits at 0.3 icon heights and cloud at 1.6, so local
      // is above cloud.
      this.cloudSwitchButton.setX((int)((double)GameConfig.gameWidth - 1.3D * (double)this.cloudSwitchBitmaps[1].getWidth()));
      this.cloudSwitchButton.setY((int)(1.6D * (double)this.cloudSwitchBitmaps[1].getHeight()));
      this.cloudSwitchButton.setActive(true);
      this.cloudSwitchButton.tag = "cloudSwitchButton";
      this.cloudSwitchButton.setDepth(9999);
      this.localSwitchButton = new Sprite(app.view.BitmapUtils.createBlankBitmap(1, 1), app.view.BitmapUtils.createBlankBitmap(1, 1), "", null, false, false, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
      this.localSwitchButton.setX((int)((double)GameConfig.gameWidth - 1.3D * (double)this.localSwitchBitmaps[1].getWidth()));
      this.localSwitchButton.setY((int)(0.3D * (double)this.localSwitchBitmaps[1].getHeight()));
      this.localSwitchButton.setActive(true);
      this.localSwitchButton.tag = "localSwitchButton";
      this.localSwitchButton.setDepth(9999);
      this.refreshSwitchIcons();
   }

   /**
    * The mode switches are polled first. A hit on the back button, or a set GameState.touchDown,
    * plays upperRange and leaves the screen. Otherwise the page buttons are polled and the slots
    * are checked from last to first.
    */
   protected void handleInput() {
      this.handleSwitchInput();
      this.backButton.update();
      if (!this.backButton.checkHit() && !GameState.touchDown) {
         this.handlePageButtons();

         for(int slot = this.slotButtons.length - 1; slot >= 0; --slot) {
            Sprite button = this.slotButtons[slot];
            button.update();
            if (button.checkHit()) {
               // needsUpdate marks the selected slot. Marking one clears it on every other slot,
               // so at most one is marked, which canClose relies on when it moves or confirms the
               // selection.
               if (GameGlobals.needsRestart) {
                  // First tap selects the slot, a second tap on the selected slot confirms it
                  if (!button.needsUpdate) {
                     button.needsUpdate = true;

                     for (Sprite other : this.slotButtons) {
                        if (other != button) {
                           other.needsUpdate = false;
                        }
                     }
                  } else {
                     GameGlobals.gameContext.stageConfig.upperRange.play();
                     this.onSlotClicked(button.slot);
                  }
               } else {
                  GameGlobals.gameContext.stageConfig.upperRange.play();
                  this.onSlotClicked(button.slot);
               }
            }
         }

      } else {
         // Cleared so the same touch is not handled again.
         GameState.touchDown = false;
         GameGlobals.gameContext.stageConfig.upperRange.play();
         this.exitScreen();
      }
   }

   /**
    * Only the switch for the other mode is polled. Leaving cloud mode while saving is refused with
    * the cloud-only overlay when the timer is counting down and flowers are required. Entering
    * cloud mode needs a network connection and a logged-in user; failing either shows the network
    * dialog or the login page, and the mode stays local.
    */
   private void handleSwitchInput() {
      if (this.cloudMode) {
         if (this.localSwitchButton != null) {
            this.localSwitchButton.update();
            if (this.localSwitchButton.checkHit()) {
               if (GameTimer.getInstance().isCountdown() && GameGlobals.gameContext.getRequiredFlowers() > 0 && this.isSaving) {
                  this.showCloudOnlyOverlay();
                  return;
               }

               this.setCloudMode(false);
            }
         }
      } else if (this.cloudSwitchButton != null) {
         this.cloudSwitchButton.update();
         if (this.cloudSwitchButton.checkHit()) {
            if (!NetworkUtil.isNetworkAvailable(GameConfig.context)) {
               this.showNetworkError();
               return;
            }

            if (!MyApplication.userData.login.isLogin) {
               this.openLoginDialog();
               return;
            }

            this.setCloudMode(true);
         }
      }

   }

   /**
    * Drags the panel by the finger's vertical movement times inverseDensity, clamped between
    * -scrollLimit and 0. For example, scrollY -20, lastTouchY 300, touchY 260 and inverseDensity
    * 0.5 give -20 - 20 = -40. lastTouchY is advanced so the next frame applies only new movement.
    * Returns true when it handled the frame.
    */
   private boolean handleScrollInput() {
      if (GameState.wasLongPressed && this.slotScroll != null && this.slotScroll.isTouchInside()) {
         int newScroll = (int)((float)this.slotScroll.scrollY - (GameState.lastTouchY - GameState.touchY) * GameConfig.inverseDensity);
         if (newScroll > 0) {
            newScroll = 0;
         }

         if (newScroll < this.scrollLimit * -1) {
            newScroll = -this.scrollLimit;
         }

         this.slotScroll.scrollY = newScroll;
         GameState.lastTouchY = GameState.touchY;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Reports the back action to playerController, then leaves. With a background it switches to
    * TitleScene and releases at once, clearing shouldReturn so release picks no other scene.
    * Without one it starts a 5-frame fade-out that releases when it ends.
    */
   private void exitScreen() {
      if (GameGlobals.playerController != null) {
         GameGlobals.playerController.refillTime(this.getClass().getName() + "CmdBack");
      }

      if (this.hasBackground) {
         GameConfig.currentScene = new TitleScene(false);
         this.shouldReturn = false;
         this.release();
      } else {
         this.animFrames = 5;
         this.applyTransition(1.0F, 0.0F, true);
      }

   }

   /**
    * While sceneHost reports a modal open, slot actions are refused with a toast. Otherwise the
    * action is reported to playerController with the saving flag appended, then routed to save or
    * load.
    */
   private void onSlotClicked(int slot) {
      if (GameGlobals.sceneHost != null && GameGlobals.sceneHost.modalOpen) {
         this.showBusyToast();
      } else {
         if (GameGlobals.playerController != null) {
            GameGlobals.playerController.refillTime(this.getClass().getName() + this.isSaving);
         }

         if (this.isSaving) {
            this.saveSlot(slot);
         } else {
            this.loadSlot(slot);
         }

      }
   }

   /**
    * Cloud and local loads take separate paths; both map the button index to an absolute slot
    * through slotIndexFor.
    */
   private void loadSlot(int slot) {
      if (this.cloudMode) {
         this.loadCloudSlot(slot);
      } else {
         this.loadLocalSlot(slot);
      }

   }

   private void saveSlot(int slot) {
      if (this.cloudMode) {
         this.saveCloudSlot(slot);
      } else {
         this.saveLocalSlot(slot);
      }

   }

   /**
    * Frees every sprite, bitmap, overlay and dialog, then chooses what runs next. Without a
    * background, the message windows are hidden by saveAndHide at the start and shown again by
    * restoreVisible before the scene choice. After a save or load it shows the shop prompt and
    * moves to GameLoopState. After an exit to TitleScene it stops. Otherwise, without a
    * background, it restores the menu icons and returns to returnSlot, or goes to GameLoopState
    * when returnSlot is -1.
    */
   @Override
   public void release() {
      if (this.hasBackground) {
         this.backgroundSprite.updateTexCoords();
      } else {
         for (MessageWindow3 window : GameGlobals.sceneScheduler.dialogSprites) {
            window.saveAndHide();
         }
      }

      this.titleSprite.updateTexCoords();
      this.backButton.release();

      for (Sprite button : this.slotButtons) {
         button.release();
      }

      if (this.slotScroll != null) {
         if (this.slotScroll.children != null) {
            // Children are removed from the end so each removal does not shift the indexes still
            // to visit.
            for(int i = this.slotScroll.children.size() - 1; i >= 0; --i) {
               BitmapSprite child = (BitmapSprite)this.slotScroll.children.get(i);
               child.updateTexCoords();
               this.slotScroll.removeChild(child);
            }
         }

         this.slotScroll.updateTexCoords();
         this.slotScroll = null;
      }

      if (this.cloudSwitchButton != null) {
         this.cloudSwitchButton.release();
         this.cloudSwitchButton = null;
      }

      if (this.localSwitchButton != null) {
         this.localSwitchButton.release();
         this.localSwitchButton = null;
      }

      // Both bitmap arrays hold two entries; each bitmap not yet recycled is recycled and its
      // entry cleared.
      for(int i = 0; i < 2; ++i) {
         if (this.localSwitchBitmaps != null && this.localSwitchBitmaps[i] != null && !this.localSwitchBitmaps[i].isRecycled()) {
            this.localSwitchBitmaps[i].recycle();
            this.localSwitchBitmaps[i] = null;
         }

         if (this.cloudSwitchBitmaps != null && this.cloudSwitchBitmaps[i] != null && !this.cloudSwitchBitmaps[i].isRecycled()) {
            this.cloudSwitchBitmaps[i].recycle();
            this.cloudSwitchBitmaps[i] = null;
         }
      }

      this.localSwitchBitmaps = null;
      this.cloudSwitchBitmaps = null;
      if (this.prevPageButton != null) {
         this.prevPageButton.release();
         this.prevPageButton = null;
      }

      if (this.nextPageButton != null) {
         this.nextPageButton.release();
         this.nextPageButton = null;
      }

      if (this.pageLabel != null) {
         this.pageLabel.updateTexCoords();
         this.pageLabel = null;
      }

      this.releaseBackground();
      this.hideOldSaveGuide();
      // The shared screenshot is recycled and cleared so later scenes see no leftover capture.
      if (GameGlobals.screenshot != null && !GameGlobals.screenshot.isRecycled()) {
         GameGlobals.screenshot.recycle();
      }

      GameGlobals.screenshot = null;
      this.hideToast();
      this.hideLocalGuide();
      this.dismissDialog();
      this.hideCloudOverlay();
      if (!this.hasBackground) {
         for (MessageWindow3 window : GameGlobals.sceneScheduler.dialogSprites) {
            window.restoreVisible();
         }
      }

      // After a save or load, the shop prompt runs and GameLoopState takes over; the return path
      // below is skipped.
      if (this.slotSaved) {
         this.showShopDialog();
         GameConfig.currentScene = new GameLoopState();
         return;
      } else if (!this.shouldReturn) {
         return;
      }

      if (!this.hasBackground) {
         if (this.returnSlot != -1) {
            if (GameGlobals.sceneScheduler.menuIcon != null) {
               GameGlobals.sceneScheduler.menuIcon.setActive(GameGlobals.gameContext.stageConfig.visible);
            }

            if (GameGlobals.sceneScheduler.orgMenuIcon != null) {
               GameGlobals.sceneScheduler.orgMenuIcon.setActive(true);
            }

            GameGlobals.initRenderer(this.returnSlot, 1);
         } else {
            GameConfig.currentScene = new GameLoopState();
         }
      }

   }

   /**
    * Opens the login page and registers a callback for its result. After a successful login the
    * cloud manager syncs with the cloud, and its completion handler runs the switch shown below.
    * When the user is still not logged in, nothing changes.
    */
   private void openLoginDialog() {
      ((OrgPlayerActivity)GameConfig.context).openLogin();
      ((OrgPlayerActivity)GameConfig.context).setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
         @Override
         public void onResult(int result) {
            if (MyApplication.userData.login.isLogin) {
               CloudSaveManager.getInstance().syncWithCloud(new CloudSaveManager.SaveCallback() {
                  @Override
                  public void onDone() {
                     // After login the mode is switched through setCloudMode, with its fade.
                     // syncCloudLogin then starts the cloud fetch.
                     CloudSaveScreen.this.setCloudMode(true);
                     CloudSaveScreen.this.syncCloudLogin();
                  }
               });
            }

         }
      });
   }

   /**
    * Builds a one-button ConfirmDialog from a JSON config of sizes, font sizes, title and text. A
    * JSON error is only printed, and the dialog is still built from the keys already set. The
    * button sets dialogDone so update dismisses the dialog on its next pass.
    */
   private void showNetworkError() {
      JSONObject config = new JSONObject();

      try {
         config.put(ConfirmDialog.confirmWidthKey, 345);
         config.put(ConfirmDialog.confirmHeightKey, 220);
         config.put(ConfirmDialog.titleHeightKey, 50);
         config.put(ConfirmDialog.buttonWidthKey, 120);
         config.put(ConfirmDialog.buttonHeightKey, 36);
         config.put(ConfirmDialog.buttonPosYKey, 20);
         config.put(ConfirmDialog.textTopSpaceKey, 32);
         config.put(ConfirmDialog.radiusKey, 6);
         config.put(ConfirmDialog.titleFontSizeKey, 24);
         config.put(ConfirmDialog.textFontSizeKey, 20);
         config.put(ConfirmDialog.buttonFontSizeKey, 18);
         config.put(ConfirmDialog.titleKey, "网络提示");
         config.put(ConfirmDialog.contentKey, "网络异常，请检查网络设置");
         config.put(ConfirmDialog.buttonInfoKey, "确定;;0");
         config.put(ConfirmDialog.showShadowKey, true);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.dialogDone = false;
      this.dialog = new ConfirmDialog(config);
      this.dialog.setListener(new ConfirmDialog.ButtonListener() {
         @Override
         public void onButtonClick(int buttonIndex) {
            CloudSaveScreen.this.dialogDone = true;
         }
      });
   }

   /**
    * Handles key-style flags from GameState, each cleared by resetFlags before it acts. began
    * triggers the marked slot; paused and hidden move the mark to the previous or next slot with
    * wraparound; selected and touched scroll the panel up or down by 50 pixels through scrollTo.
    * Returns false when the game is not running or none of the later flags is set.
    */
   @Override
   public boolean canClose() {
      int i;
      if (!GameConfig.running) {
         return false;
      } else {
         if (GameState.began) {
            GameState.resetFlags();

            for (Sprite slot : this.slotButtons) {
               if (slot != null) {
                  try {
                     // Only a slot marked by needsUpdate acts. With none marked, the method goes
                     // on to the checks below.
                     if (slot.needsUpdate) {
                        this.onSlotClicked(slot.slot);
                        return true;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }
         }

         int next;
         if (GameState.paused) {
            GameState.resetFlags();

            for(i = 0; i < this.slotButtons.length; ++i) {
               if (this.slotButtons[i] != null) {
                  try {
                     if (this.slotButtons[i].needsUpdate) {
                        // Move the selection to the previous existing slot, wrapping around
                        next = i - 1;

                        while(true) {
                           if (next >= 0 && next < this.slotButtons.length && this.slotButtons[next] != null) {
                              this.slotButtons[next].needsUpdate = true;
                              this.slotButtons[i].needsUpdate = false;
                              return true;
                           }

                           --next;
                           if (next < 0) {
                              next = this.slotButtons.length - 1;
                           }
                        }
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

            // When no slot is marked nothing moves, but the flag has still been cleared.
            return true;
         } else if (GameState.hidden) {
            GameState.resetFlags();

            for(i = 0; i < this.slotButtons.length; ++i) {
               if (this.slotButtons[i] != null) {
                  try {
                     if (this.slotButtons[i].needsUpdate) {
                        // Move the selection to the next existing slot, wrapping around
                        next = i + 1;

                        while(true) {
                           if (next >= 0 && next < this.slotButtons.length && this.slotButtons[next] != null) {
                              this.slotButtons[next].needsUpdate = true;
                              this.slotButtons[i].needsUpdate = false;
                              return true;
                           }

                           ++next;
                           if (next >= this.slotButtons.length) {
                              next = 0;
                           }
                        }
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

            return true;
         } else if (GameState.selected) {
            GameState.resetFlags();
            // Scrolling up by 50 stops at 0. For example, scrollY -120 becomes -70, and -30
            // becomes 0.
            i = this.slotScroll.scrollY + 50 < 0 ? this.slotScroll.scrollY + 50 : 0;
            this.slotScroll.scrollTo(this.slotScroll.scrollX, i, 10);
            return true;
         } else if (GameState.touched) {
            GameState.resetFlags();
            // Scrolling down by 50 stops at -scrollLimit. For example, with scrollLimit 200,
            // scrollY -180 would become -230 and is clamped to -200.
            i = this.slotScroll.scrollY - 50 > this.scrollLimit * -1 ? this.slotScroll.scrollY - 50 : this.scrollLimit * -1;
            this.slotScroll.scrollTo(this.slotScroll.scrollX, i, 10);
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * A repeat request while the toast is still showing restarts its timer instead of creating
    * another.
    */
   private void showBusyToast() {
      if (this.message == null) {
         this.message = new TipPopup("正在剧情鉴赏中，无法进行存读档操作", 500);
      } else {
         this.message.resetTimer();
      }

   }

   /**
    * The reference is dropped once the toast is hidden, so showBusyToast creates a fresh one next
    * time.
    */
   private void updateToast() {
      if (this.message != null) {
         this.message.update();
         if (this.message.isHidden()) {
            this.message = null;
         }
      }

   }

   private void hideToast() {
      if (this.message != null) {
         this.message.release();
         this.message = null;
      }

   }

   /**
    * Shows the old-save guide when the marker cloudSaveTip.oge is absent under the save path (plus
    * the user path when logged in) and at least one local slot holds a save. Depth 10010 puts it
    * above every other sprite on this screen, including the mode switches.
    */
   private void showOldSaveGuide() {
      String savePath = SaveFileManager.getSavePath();
      if (MyApplication.userData.login.isLogin) {
         savePath = savePath + SaveManager.userPath;
      }

      String tipPath = savePath + "cloudSaveTip.oge";
      // initGuides creates this marker right after this check, so a logged-in user is offered the
      // guide only while the marker is missing.
      if (!(new File(tipPath)).exists()) {
         boolean hasSaves = false;

         for(int i = 0; i < GameGlobals.gameContext.stageConfig.saveConfig.price; ++i) {
            if (SaveManager.hasSlot(i)) {
               hasSaves = true;
               break;
            }
         }

         if (hasSaves) {
            // Landscape uses an image named by GameConfig.gameWidth; otherwise the vertical
            // image is used. It is then stretched to gameWidth by gameHeight.
            String fileName = GameConfig.gameWidth > GameConfig.gameHeight ? "oldSaveGuide_" + GameConfig.gameWidth + ".png" : "oldSaveGuide_vertical.png";
            this.oldSaveGuide = new BitmapSprite(app.view.BitmapUtils.loadAsset("system/cloud/oldSaveGuide/" + fileName));
            this.oldSaveGuide.scaleX = 1.0F * (float)GameConfig.gameWidth / (float)this.oldSaveGuide.width;
            this.oldSaveGuide.scaleY = 1.0F * (float)GameConfig.gameHeight / (float)this.oldSaveGuide.height;
            this.oldSaveGuide.setDepth(10010);
         }
      }
   }

   /**
    * While the guide is shown, update treats input as blocked. A touch on the guide, or a pending
    * touchDown, hides it and clears touchDown so the tap goes no further.
    */
   private boolean updateOldGuide() {
      if (this.oldSaveGuide != null) {
         if (this.oldSaveGuide.consumeTouch() || GameState.touchDown) {
            GameState.touchDown = false;
            this.hideOldSaveGuide();
         }

         return true;
      } else {
         return false;
      }
   }

   private void hideOldSaveGuide() {
      if (this.oldSaveGuide != null) {
         this.oldSaveGuide.updateTexCoords();
         this.oldSaveGuide = null;
      }

   }

   /**
    * Creates the marker under the user's save folder, making parent folders first. It runs only
    * for logged-in users; failures are printed and otherwise ignored.
    */
   private void createCloudTipFile() {
      if (MyApplication.userData.login.isLogin) {
         String tipPath = SaveFileManager.getSavePath() + SaveManager.userPath + "cloudSaveTip.oge";
         File file = new File(tipPath);
         if (!file.exists()) {
            try {
               file.getParentFile().mkdirs();
               file.createNewFile();
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Starts the two-step guide at step 0 with the local-save image, chosen by orientation like the
    * other guides, at depth 6020.
    */
   private void showLocalGuide() {
      this.localGuideStep = 0;
      String fileName = GameConfig.gameWidth > GameConfig.gameHeight ? "localSaveGuide_" + GameConfig.gameWidth + ".png" : "localSaveGuide_vertical.png";
      this.localGuideSprite = new BitmapSprite(app.view.BitmapUtils.loadAsset("system/cloud/localSaveGuide/" + fileName));
      this.localGuideSprite.setDepth(6020);
   }

   /**
    * Each touch advances one step. Step 1 swaps in the cloud-save image; step 2 hides the guide
    * and calls SaveFileManager.createFirstSave. Returns true while the guide is shown, so update
    * blocks other input.
    */
   private boolean updateLocalGuide() {
      if (this.localGuideSprite != null) {
         if (this.localGuideSprite.consumeTouch() || GameState.touchDown) {
            GameState.touchDown = false;
            ++this.localGuideStep;
            if (this.localGuideStep > 1) {
               this.hideLocalGuide();
               SaveFileManager.createFirstSave();
            } else {
               String fileName = GameConfig.gameWidth > GameConfig.gameHeight ? "cloudSaveGuide_" + GameConfig.gameWidth + ".png" : "cloudSaveGuide_vertical.png";
               this.localGuideSprite.replaceBitmap(app.view.BitmapUtils.loadAsset("system/cloud/cloudSaveGuide/" + fileName));
            }
         }

         return true;
      } else {
         return false;
      }
   }

   private void hideLocalGuide() {
      if (this.localGuideSprite != null) {
         this.localGuideSprite.updateTexCoords();
         this.localGuideSprite = null;
      }

   }

   /**
    * The local guide takes precedence while hasFirstSave is false; otherwise the old-save guide is
    * considered in cloud mode only. The marker is created afterwards in both cases, so the
    * old-save check sees the state from before this entry.
    */
   private void initGuides() {
      if (!SaveFileManager.hasFirstSave()) {
         this.showLocalGuide();
      } else if (this.cloudMode) {
         this.showOldSaveGuide();
      }

      this.createCloudTipFile();
   }

   /**
    * dialogDone is cleared as well, so a leftover flag cannot close the next dialog at once.
    */
   private void dismissDialog() {
      this.dialogDone = false;
      if (this.dialog != null) {
         this.dialog.release();
         this.dialog = null;
      }

   }

   /**
    * Asks TriggerPresenter about trigger 0. When it reports valid, the market dialog is built and
    * shown on the Android UI thread through runOnUiThread, with the context checked again there.
    * Exceptions are printed and caught, so release goes on.
    */
   private void showShopDialog() {
      try {
         TriggerPresenter presenter = new TriggerPresenter();
         presenter.setCallback(new TriggerPresenter.TriggerCallback() {
            @Override
            public void onValid() {
               if (GameConfig.context != null) {
                  ((Activity)GameConfig.context).runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        if (GameConfig.context != null) {
                           AppMarketDialog appMarketDialog = new AppMarketDialog(GameConfig.context, 0);
                           appMarketDialog.show();
                        }

                     }
                  });
               }

            }
         });
         presenter.queryLastTrigger(0);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Dims the whole game area with black at alpha 153 of 255, about 60 percent, at depth 6009, and
    * centres the hint image above it. For example, a 1280 wide overlay and a 400 wide hint give
    * offsetX 440. Until the hint is touched, update sends input nowhere else.
    */
   private void showCloudOnlyOverlay() {
      this.cloudOverlay = new BitmapSprite(GameConfig.gameWidth, GameConfig.gameHeight, new Rgba(0, 0, 0, 153));
      this.cloudOverlay.setDepth(6009);
      this.cloudOverlay.visible = true;
      this.cloudOnlyHint = new BitmapSprite(app.view.BitmapUtils.loadAsset("system/cloud/onlySaveCloud.png"));
      this.cloudOnlyHint.offsetX = (this.cloudOverlay.width - this.cloudOnlyHint.width) / 2;
      this.cloudOnlyHint.offsetY = (this.cloudOverlay.height - this.cloudOnlyHint.height) / 2;
      this.cloudOnlyHint.setDepth(6010);
      this.cloudOnlyHint.visible = true;
   }

   /**
    * Each overlay part is freed on its own, so a part that is absent is simply skipped.
    */
   private void hideCloudOverlay() {
      if (this.cloudOverlay != null) {
         this.cloudOverlay.updateTexCoords();
         this.cloudOverlay = null;
      }

      if (this.cloudOnlyHint != null) {
         this.cloudOnlyHint.updateTexCoords();
         this.cloudOnlyHint = null;
      }

   }

   /**
    * Shows the loading dialog and fetches cloud saves on a new thread. When loadFromCloud returns
    * true, the manager's slots are serialized and uploaded with slot -1. Completion is signalled
    * only through cloudLoadDone, which update reads; the thread itself touches no sprites.
    */
   private void loadCloudAsync() {
      if (this.scrollView != null) {
         this.scrollView.setActive(true);
      }

      (new Thread(new Runnable() {
         @Override
         public void run() {
            CloudSaveManager mgr = CloudSaveManager.getInstance();
            boolean changed = mgr.loadFromCloud();
            if (changed) {
               String jsonStr = CloudSaveManager.getInstance().serializeSlots();
               CloudSaveManager.getInstance().uploadSave(jsonStr, -1);
            }

            CloudSaveScreen.this.cloudLoadDone = true;
         }
      })).start();
   }

   /**
    * In cloud mode a finished load redraws every slot once and clears the flag. In local mode the
    * flag is left set until cloud mode is active.
    */
   private void checkCloudLoadDone() {
      if (this.cloudMode) {
         if (this.cloudLoadDone) {
            this.refreshAllSlots();
            this.cloudLoadDone = false;
         }

      }
   }

   /**
    * Built when loadCloudSlot refuses a free-limit slot. The message includes getRequiredFlowers.
    * Button index 1 opens the recharge page preset to that count, and any button sets dialogDone.
    */
   private void showUnlockDialog() {
      JSONObject config = new JSONObject();

      try {
         String msg = "作品限免已结束，限免存档需要|n补送 " + GameGlobals.gameContext.getRequiredFlowers() + " 朵鲜花才能继续使用。";
         config.put(ConfirmDialog.confirmWidthKey, 345);
         config.put(ConfirmDialog.confirmHeightKey, 220);
         config.put(ConfirmDialog.titleHeightKey, 50);
         config.put(ConfirmDialog.buttonWidthKey, 120);
         config.put(ConfirmDialog.buttonHeightKey, 36);
         config.put(ConfirmDialog.buttonSpaceKey, 35);
         config.put(ConfirmDialog.buttonPosYKey, 20);
         config.put(ConfirmDialog.textTopSpaceKey, 32);
         config.put(ConfirmDialog.radiusKey, 6);
         config.put(ConfirmDialog.titleFontSizeKey, 24);
         config.put(ConfirmDialog.textFontSizeKey, 18);
         config.put(ConfirmDialog.buttonFontSizeKey, 18);
         config.put(ConfirmDialog.titleKey, "档位提示");
         config.put(ConfirmDialog.contentKey, msg);
         config.put(ConfirmDialog.lineSpaceKey, 8);
         config.put(ConfirmDialog.buttonInfoKey, "取消||送花;;1||0");
         config.put(ConfirmDialog.showShadowKey, true);
         config.put(ConfirmDialog.needAdjustPortraitKey, false);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.dialogDone = false;
      this.dialog = new ConfirmDialog(config);
      this.dialog.setListener(new ConfirmDialog.ButtonListener() {
         @Override
         public void onButtonClick(int buttonIndex) {
            if (buttonIndex == 1) {
               CloudSaveScreen.this.openRechargeFlowers(GameGlobals.gameContext.getRequiredFlowers());
            }

            CloudSaveScreen.this.dialogDone = true;
         }
      });
   }

   /**
    * Landscape screens use a 420 by 280 dialog; portrait screens use 290 by 343 with wider buttons
    * and more spacing. Button 0 opens recharge with no preset count, button 1 opens sharing, and
    * any button sets dialogDone.
    */
   private void showFlowerDialog() {
      JSONObject config = new JSONObject();
      int dialogWidth = 420;
      int dialogHeight = 280;
      int buttonWidth = 170;
      int titleSpace = 29;
      int buttonSpace = 20;

      try {
         // Portrait screens use a narrower, taller dialog
         if (GameConfig.gameHeight > GameConfig.gameWidth) {
            dialogWidth = 290;
            dialogHeight = 343;
            buttonWidth = 216;
            titleSpace = 30;
            buttonSpace = 24;
         }

         config.put(ConfirmDialog.confirmWidthKey, dialogWidth);
         config.put(ConfirmDialog.confirmHeightKey, dialogHeight);
         config.put(ConfirmDialog.titleHeightKey, 50);
         config.put(ConfirmDialog.buttonWidthKey, buttonWidth);
         config.put(ConfirmDialog.buttonHeightKey, 38);
         config.put(ConfirmDialog.buttonSpaceKey, buttonSpace);
         config.put(ConfirmDialog.buttonPosYKey, titleSpace);
         config.put(ConfirmDialog.textTopSpaceKey, 38);
         config.put(ConfirmDialog.radiusKey, 8);
         config.put(ConfirmDialog.titleFontSizeKey, 24);
         config.put(ConfirmDialog.textFontSizeKey, 18);
         config.put(ConfirmDialog.buttonFontSizeKey, 18);
         config.put(ConfirmDialog.titleKey, "档位提示");
         config.put(ConfirmDialog.contentKey, "您现在只有一个存档位|n|C[255,172,28]送花|C[44,44,44]后可以开启所有存档位|n|C[255,172,28]分享|C[44,44,44]可得野花|I[system/cloud/wild_flower.png,6]");
         config.put(ConfirmDialog.lineSpaceKey, 10);
         config.put(ConfirmDialog.buttonInfoKey, "送花||分享;;0||0");
         config.put(ConfirmDialog.showCloseKey, true);
         config.put(ConfirmDialog.showShadowKey, true);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.dialogDone = false;
      this.dialog = new ConfirmDialog(config);
      this.dialog.setListener(new ConfirmDialog.ButtonListener() {
         @Override
         public void onButtonClick(int buttonIndex) {
            if (buttonIndex == 0) {
               CloudSaveScreen.this.openRechargeFlowers(0);
            } else if (buttonIndex == 1) {
               ((OrgPlayerActivity)GameConfig.context).openShare();
            }

            CloudSaveScreen.this.dialogDone = true;
         }
      });
   }

   /**
    * Sends the preset count as defaultFlowers in a JSON object to the activity's recharge page,
    * with "flower" and 7 as the other arguments.
    */
   private void openRechargeFlowers(int defaultFlowers) {
      JSONObject params = new JSONObject();

      try {
         params.put("defaultFlowers", defaultFlowers);
      } catch (Exception e) {
         e.printStackTrace();
      }

      ((OrgPlayerActivity)GameConfig.context).openRechargePage("flower", 7, params);
   }

   /**
    * Asks CloudSaveManager to upload the given absolute slot.
    */
   private void markSlotCloud(int slot) {
      CloudSaveManager.getInstance().uploadSlot(slot);
   }

   /**
    * Stores the mode and passes it to the UI SaveManager (1 for local, 0 for cloud), then fades
    * out over 5 frames with pendingEnter set. The slots and switch icons change only when
    * finishEnter runs at the end of the fade.
    */
   private void setCloudMode(boolean cloudMode) {
      this.cloudMode = cloudMode;
      this.pendingEnter = true;
      engine.game.ui.SaveManager store = engine.game.ui.SaveManager.getInstance();
      store.setMode(!cloudMode ? 1 : 0);
      this.animFrames = 5;
      this.applyTransition(1.0F, 0.0F, false);
   }

   /**
    * Runs at the end of every fade but acts only after a mode switch: it redraws the switch icons
    * and slots for the new mode and fades back in over 5 frames.
    */
   private void finishEnter() {
      if (this.pendingEnter) {
         this.pendingEnter = false;
         this.refreshSwitchIcons();
         this.refreshAllSlots();
         this.animFrames = 5;
         this.applyTransition(0.0F, 1.0F, false);
      }
   }

   /**
    * Called once per frame while animFrames is above zero. At zero, a fade started with exitAfter
    * releases the screen first; finishEnter then runs and does nothing unless a mode switch is
    * pending.
    */
   private void tickAnimation() {
      --this.animFrames;
      if (this.animFrames <= 0) {
         if (this.exitOnFinish) {
            this.release();
         }

         this.finishEnter();
      }

   }

   /**
    * Refills every button; in paged mode each is mapped to the current page's slot.
    */
   private void refreshAllSlots() {
      for(int i = 0; i < this.slotButtons.length; ++i) {
         this.refreshSlot(i);
      }

   }

   /**
    * The active mode's switch gets only its selected image, and the other switch gets both its
    * normal and selected images. Each bitmap passes through scaleBitmap at its own size before
    * setFrames, and update is called so the new frames show.
    */
   private void refreshSwitchIcons() {
      if (this.cloudMode) {
         Bitmap cloudSel = BitmapUtils.scaleBitmap(this.cloudSwitchBitmaps[1], this.cloudSwitchBitmaps[1].getWidth(), this.cloudSwitchBitmaps[1].getHeight(), false);
         this.cloudSwitchButton.setFrames(cloudSel, null);
         Bitmap local = BitmapUtils.scaleBitmap(this.localSwitchBitmaps[0], this.localSwitchBitmaps[0].getWidth(), this.localSwitchBitmaps[0].getHeight(), false);
         Bitmap localSel = BitmapUtils.scaleBitmap(this.localSwitchBitmaps[1], this.localSwitchBitmaps[1].getWidth(), this.localSwitchBitmaps[1].getHeight(), false);
         this.localSwitchButton.setFrames(local, localSel);
      } else {
         Bitmap cloud = BitmapUtils.scaleBitmap(this.cloudSwitchBitmaps[0], this.cloudSwitchBitmaps[0].getWidth(), this.cloudSwitchBitmaps[0].getHeight(), false);
         Bitmap cloudSel = BitmapUtils.scaleBitmap(this.cloudSwitchBitmaps[1], this.cloudSwitchBitmaps[1].getWidth(), this.cloudSwitchBitmaps[1].getHeight(), false);
         this.cloudSwitchButton.setFrames(cloud, cloudSel);
         Bitmap localSel = BitmapUtils.scaleBitmap(this.localSwitchBitmaps[1], this.localSwitchBitmaps[1].getWidth(), this.localSwitchBitmaps[1].getHeight(), false);
         this.localSwitchButton.setFrames(localSel, null);
      }

      this.cloudSwitchButton.update();
      this.localSwitchButton.update();
   }

   /**
    * Redraws the label as current over total, for example "2 / 4".
    */
   private void updatePageLabel() {
      this.pageLabel.clearRuns();
      this.pageLabel.addRun(new FrameInfo(this.currentPage + " / " + this.pageCount, 0, 0, GameGlobals.gameContext.stageConfig.primaryImage));
   }

   /**
    * Previous is polled only above page 1 and next only below pageCount, so currentPage stays
    * between 1 and pageCount. Any change refreshes the page.
    */
   private void handlePageButtons() {
      boolean changed = false;
      if (this.prevPageButton != null && this.currentPage > 1) {
         this.prevPageButton.update();
         if (this.prevPageButton.checkHit()) {
            --this.currentPage;
            changed = true;
         }
      }

      if (this.nextPageButton != null && this.currentPage < this.pageCount) {
         this.nextPageButton.update();
         if (this.nextPageButton.checkHit()) {
            ++this.currentPage;
            changed = true;
         }
      }

      if (changed) {
         this.refreshPage();
      }

   }

   /**
    * The last page gets the remainder. For example, 20 slots at 6 per page over 4 pages leave 20 -
    * 18 = 2.
    */
   private void computeVisibleSlots() {
      if (this.currentPage < this.pageCount) {
         this.visibleSlots = this.slotsPerPage;
      } else {
         this.visibleSlots = this.saveConfig.price - this.slotsPerPage * (this.pageCount - 1);
      }

   }

   /**
    * On a short last page, buttons beyond visibleSlots are deactivated; the rest are refilled with
    * their slots' content.
    */
   private void refreshPage() {
      this.computeVisibleSlots();

      for(int i = 0; i < this.slotsPerPage; ++i) {
         this.slotButtons[i].setActive(i < this.visibleSlots);
         if (i < this.visibleSlots) {
            this.refreshSlot(i);
         }
      }

      this.updatePageLabel();
   }

   /**
    * Creates the shared text writer only when none exists and the font asset is present. The font
    * is released once its writer is made.
    */
   private void loadSaveListFont() {
      if (GameGlobals.glRenderer == null && GameGlobals.assetLoader.exists("font/saveload.list")) {
         BitmapFont font = new BitmapFont("font/saveload.list");
         GameGlobals.glRenderer = font.createWriter();
         font.release();
      }

   }

   /**
    * Releases the loading dialog and clears the reference, so a second call does nothing.
    */
   private void releaseBackground() {
      if (this.scrollView != null) {
         this.scrollView.release();
         this.scrollView = null;
      }

   }

   // Maps a button index on the current page to the absolute save slot
   private int slotIndexFor(int slot) {
      // For example, on page 3 with 6 per page, button 2 becomes slot 2 + 12 = 14. Without
      // stackable the index is already absolute.
      if (this.saveConfig.stackable) {
         slot += (this.currentPage - 1) * this.slotsPerPage;
      }

      return slot;
   }

   /**
    * The old picture and text are cleared before refilling, so an empty slot ends up blank. Both
    * bitmap layers are refreshed afterwards.
    */
   private void refreshSlot(int slot) {
      Sprite slotSprite = this.slotButtons[slot];
      slotSprite.shadowLayer.clearBitmap();
      slotSprite.label.clearRuns();
      this.fillSlotContent(slotSprite, this.slotIndexFor(slot));
      slotSprite.update();
      if (slotSprite.mainLayer != null) {
         slotSprite.mainLayer.refreshBitmap();
      }

      if (slotSprite.shadowLayer != null) {
         slotSprite.shadowLayer.refreshBitmap();
      }
   }

   /**
    * Reads the slot's two text fields for the current mode; a null result leaves the button blank.
    * The picture is drawn at (attack, agility) when equippable, info[0] at (speed, luck) when
    * usable, and info[1] at (hp, mp) when sellable.
    */
   private void fillSlotContent(Sprite slot, int absSlot) {
      String[] info = SaveManager.readSlotInfoEx(absSlot, this.cloudMode);
      if (info != null) {
         if (!this.cloudMode) {
            // Local slot text may carry extra fields after '|'; only the decoded first one is shown
            try {
               // The -1 limit keeps trailing empty fields. For example, "a%20b|x" is shown as "a
               // b". Text without '|' is left as read.
               String[] parts = info[1].split("\\|", -1);
               if (parts.length > 1) {
                  info[1] = URLDecoder.decode(parts[0], "utf-8");
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

         if (this.saveConfig.equippable) {
            // Cloud pictures use the same name with "cloud" appended, matching the file name
            // saveCloudSlot writes.
            String picPath = SaveFileManager.getSavePath() + SaveManager.userPath + "save_pic" + absSlot + ".jpg0";
            if (this.cloudMode) {
               picPath = picPath + "cloud";
            }

            File f = new File(picPath);
            if (f.exists()) {
               Canvas canvas = new Canvas(slot.getShadowLayer().getBitmap());
               Bitmap result = BitmapUtils.loadLocalBitmap(f.getPath());
               if (result != null) {
                  // The picture is drawn onto the slot's shadow layer and then recycled.
                  canvas.drawBitmap(result, (float)this.saveConfig.attack, (float)this.saveConfig.agility, new Paint());
                  result.recycle();
                  slot.getShadowLayer().refreshBitmap();
               }
            }

            // The badge goes over the picture for free-limit cloud slots, only while flowers are
            // still required.
            if (this.cloudMode && CloudSaveManager.getInstance().slots.get(absSlot).header.isFreeLimit == 1 && GameGlobals.gameContext.getRequiredFlowers() > 0) {
               this.drawLimitFreeBadge(slot);
            }
         }

         if (this.saveConfig.usable) {
            slot.label.addRun(new FrameInfo(info[0], this.saveConfig.speed, this.saveConfig.luck, GameGlobals.gameContext.stageConfig.primaryImage));
         }

         if (this.saveConfig.sellable) {
            slot.label.addRun(new FrameInfo(info[1], this.saveConfig.hp, this.saveConfig.mp, GameGlobals.gameContext.stageConfig.primaryImage));
         }
      }
   }

   /**
    * Draws the badge at the same point as the slot picture, then recycles the asset bitmap.
    */
   private void drawLimitFreeBadge(Sprite slot) {
      Bitmap badge = app.view.BitmapUtils.loadAsset("system/cloud/cloud_Limit_free.png");
      if (badge != null) {
         Canvas canvas = new Canvas(slot.getShadowLayer().getBitmap());
         canvas.drawBitmap(badge, (float)this.saveConfig.attack, (float)this.saveConfig.agility, new Paint());
         badge.recycle();
         slot.getShadowLayer().refreshBitmap();
      }

   }

   /**
    * A loadSlotEx result of 1 means loaded: slotSaved makes release continue into GameLoopState
    * after a 5-frame exit fade. A result of -1 shows an error toast, and any other result does
    * nothing.
    */
   private void loadLocalSlot(int slot) {
      int state = SaveManager.loadSlotEx(this.slotIndexFor(slot), this.cloudMode);
      if (state == 1) {
         this.slotSaved = true;
         this.animFrames = 5;
         this.applyTransition(1.0F, 0.0F, true);
      } else if (state == -1) {
         ((Activity)GameConfig.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // Posted through runOnUiThread so the toast runs on the Android UI thread.
               ToastUtil.showToast(GameConfig.context, "存档异常");
            }
         });
      }

   }

   /**
    * The button index is first turned into an absolute slot. The screen is captured before the
    * slot is written; when a capture exists it is stored as the slot's JPEG picture and
    * copySaveSlot(6, slot) runs. The button is then redrawn, the capture recycled and cleared, and
    * the screen exits.
    */
   private void saveLocalSlot(int slot) {
      int absSlot = this.slotIndexFor(slot);
      GameGlobals.screenshot = GameGlobals.captureScreen();
      SaveManager.saveSlotEx(absSlot, this.cloudMode);
      this.slotSaved = true;
      if (GameGlobals.screenshot != null) {
         BitmapUtils.saveBitmap(SaveManager.userPath + "save_pic" + absSlot + ".jpg0", GameGlobals.screenshot, Bitmap.CompressFormat.JPEG, true);
         SaveFileManager.copySaveSlot(6, absSlot);
      }

      this.refreshSlot(slot);
      if (GameGlobals.screenshot != null && !GameGlobals.screenshot.isRecycled()) {
         GameGlobals.screenshot.recycle();
      }

      GameGlobals.screenshot = null;
      this.exitScreen();
   }

   /**
    * Nothing happens when the manager has no slot list.
    */
   private void loadCloudSlot(int slot) {
      if (CloudSaveManager.getInstance().slots != null) {
         slot = this.slotIndexFor(slot);
         SaveData data = CloudSaveManager.getInstance().slots.get(slot);
         // A free-limit slot is refused with the unlock dialog when the timer is not counting down
         // and the quota is not exhausted.
         if (data != null && data.header != null && data.header.isFreeLimit == 1 && !GameTimer.getInstance().isCountdown() && !CloudSaveManager.getInstance().isQuotaExhausted()) {
            this.showUnlockDialog();
         } else {
            int state = SaveManager.loadSlotEx(slot, this.cloudMode);
            if (state == 1) {
               if (MyApplication.userData.login.isLogin) {
                  // For a free-limit load outside the countdown, queryExtendedState(101) decides
                  // what happens. A result of 2 saves vars; a negative result loads vars from 0
                  // and then saves them. The changed slots are uploaded either way. Otherwise
                  // state 0 is queried, unless a refresh is pending.
                  if (!GameTimer.getInstance().isCountdown() && data != null && data.header != null && data.header.isFreeLimit == 1) {
                     int quotaState = CloudSaveManager.getInstance().queryExtendedState(101);
                     if (quotaState == 2) {
                        SaveManager.saveVars(true);
                     } else if (quotaState < 0) {
                        SaveManager.loadVars(0);
                        SaveManager.saveVars(true);
                     }

                     CloudSaveManager.getInstance().uploadChangedSlots();
                  } else if (!CloudSaveManager.getInstance().needsRefresh) {
                     CloudSaveManager.getInstance().queryExtendedState(0);
                  }
               }

               this.slotSaved = true;
               this.animFrames = 5;
               this.applyTransition(1.0F, 0.0F, true);
               // syncFlag is incremented and written to the cloud history after each successful
               // load.
               CloudSaveManager.getInstance().syncFlag++;
               SaveManager.saveCloudHistory(CloudSaveManager.getInstance().syncFlag);
            } else if (state == -1) {
               ((Activity)GameConfig.context).runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     ToastUtil.showToast(GameConfig.context, "读档产生异常，建议退出作品后联网再试");
                  }
               });
            }

         }
      }
   }

   /**
    * Saving to an empty slot is refused with the flower dialog when the timer is not counting
    * down, the user already has a cloud save and the account is not premium. Otherwise it saves
    * like saveLocalSlot, but uses the "cloud" picture suffix, uploads the slot and calls
    * copySaveSlot(7, slot). After exiting, it asks the manager to upload now and again once ready.
    */
   private void saveCloudSlot(int slot) {
      int absSlot = this.slotIndexFor(slot);
      if (!GameTimer.getInstance().isCountdown() && CloudSaveManager.getInstance().hasAnySave() && CloudSaveManager.getInstance().slots.get(absSlot) == null && !CloudSaveManager.getInstance().isPremium()) {
         this.showFlowerDialog();
      } else {
         GameGlobals.screenshot = GameGlobals.captureScreen();
         SaveManager.saveSlotEx(absSlot, this.cloudMode);
         this.slotSaved = true;
         if (GameGlobals.screenshot != null) {
            BitmapUtils.saveBitmap(SaveManager.userPath + "save_pic" + absSlot + ".jpg0cloud", GameGlobals.screenshot, Bitmap.CompressFormat.JPEG, true);
            this.markSlotCloud(absSlot);
            SaveFileManager.copySaveSlot(7, absSlot);
         }

         this.refreshSlot(slot);
         if (GameGlobals.screenshot != null && !GameGlobals.screenshot.isRecycled()) {
            GameGlobals.screenshot.recycle();
         }

         GameGlobals.screenshot = null;
         this.exitScreen();
         CloudSaveManager.getInstance().requestImmediateUpload();
         CloudSaveManager.getInstance().uploadWhenReady(1);
      }
   }
}
