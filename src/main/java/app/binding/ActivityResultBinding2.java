/*
 * Connects a result screen to a CleanerViewModel: the battery, boost, CPU, clean and VPN cards
 * from the view model go into five included result-item bindings, and the view model's action plus
 * a finish-click listener go to the included back bar. Changes are tracked as bits in mDirtyFlags:
 * setViewData sets 0x1000, invalidateAll sets 0x2000, and onFieldChange sets one bit per observed
 * slot. executeBindings takes and clears the mask, re-reads only the cards whose bit or a global
 * bit is set, re-observes them, and then runs every child binding. Until setViewData supplies a
 * view model, every item receives null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cleaner.viewmodel.CleanerViewModel;
import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;
import app.model.ActionModel;
import app.model.CardData;

public class ActivityResultBinding2 extends ActivityResultBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Created on the first pass that has a view model and reused afterwards, so a later pass
   * re-points the same listener instead of allocating a new one.
   */
  private ClickListener mClickListener;
  /**
   * One bit per source: 0x1, 0x8, 0x10, 0x20, 0x80, 0x100 and 0x400 for included bindings; 0x2,
   * 0x4, 0x40, 0x200 and 0x800 for the cards observed in slots 1, 2, 6, 9 and 11; 0x1000 for a new
   * view model; 0x2000 for invalidateAll. Read and written under this object's lock.
   */
  private long mDirtyFlags;
  /**
   * Both layouts are kept only so their binding tags can be cleared in the constructor.
   */
  private final LinearLayout mContainer;
  private final ConstraintLayout mRootLayout;

  public ActivityResultBinding2(DataBindingComponent bindingComponent,
      View root) {
    // mapBindings fills a 13-slot array from the view tree: 0 the root, 1 the container, 2 to 8
    // the included layouts declared in sIncludes, and 9 to 12 the views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityResultBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 12 is the number of observable slots, matching local field ids 0 to 11 handled by
    // onFieldChange.
    super(bindingComponent, root, 12
        , (ImageView) bindings[10]
        , (LayoutActionBackBinding) bindings[2]
        , (FrameLayout) bindings[12]
        , (ItemResultBinding) bindings[6]
        , (ItemResultBinding) bindings[5]
        , (ItemResultBinding) bindings[7]
        , (ItemResultBinding) bindings[4]
        , (ItemInfoBinding) bindings[8]
        , (ItemResultBinding) bindings[3]
        , (TextView) bindings[11]
        , (View) bindings[9]

    );
    // Starts with every bit set; invalidateAll below replaces this with 0x2000.
    this.mDirtyFlags = -1L;
    // Marks each included binding as contained by this one, so a rebind request from an item is
    // forwarded to this binding.
    setContainedBinding(this.actionBack);
    setContainedBinding(this.firstItem);
    setContainedBinding(this.secondItem);
    setContainedBinding(this.thirdItem);
    setContainedBinding(this.fourthItem);
    setContainedBinding(this.infoItem);
    setContainedBinding(this.fifthItem);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    // Clears the binding tag that mapBindings used to locate this view, leaving the tag free once
    // mapping is done.
    this.mRootLayout.setTag(null);
    this.mContainer = (LinearLayout) bindings[1];
    this.mContainer.setTag(null);
    setRootTag(root);
    // Schedules the first full pass; with no view model yet, every item and the back bar receive
    // null.
    invalidateAll();
  }

  static {
    // Included layouts per parent slot: slot 0 (root) includes the back bar into binding slot 2;
    // slot 1 (container) includes five result items into slots 3 to 7 and the rate layout into
    // slot 8.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, new String[]{"layout_action_back"}, new int[]{2},
        new int[]{R.layout.layout_action_back});
    sIncludes.setIncludes(1, new String[]{"layout_result_item", "layout_result_item",
        "layout_result_item", "layout_result_item", "layout_result_item", "layout_rate"},
        new int[]{3, 4, 5, 6, 7, 8}, new int[]{R.layout.layout_result_item,
            R.layout.layout_result_item, R.layout.layout_result_item, R.layout.layout_result_item,
            R.layout.layout_result_item, R.layout.layout_rate});
    // Views found by id rather than by binding tag, mapped to slots 9 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_top, 9);
    sViewsWithIds.put(R.id.iv_success, 10);
    sViewsWithIds.put(R.id.tv_data_title, 11);
    sViewsWithIds.put(R.id.layout_ad, 12);
  }

  /**
   * Each onChange handler reacts only to field id 0 by setting its slot's bit and returning true;
   * any other field id leaves the mask alone and returns false. The bits for included bindings are
   * not tested by any mask in executeBindings, which runs the children on every pass anyway.
   */
  private boolean onChangeIncludeBack(LayoutActionBackBinding includeBack, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeItemBottom(ItemResultBinding itemBottom, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeItemTop(ItemResultBinding itemTop, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeItemMiddle(ItemResultBinding itemMiddle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 8L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeItemFour(ItemResultBinding itemFour, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x400L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeRateLayout(ItemInfoBinding rateLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeItemFive(ItemResultBinding itemFive, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
        return true;
      }
    }
    return false;
  }

  /**
   * Slot 1 holds the battery card; 0x2 matches the 0x3002 tests in executeBindings and feeds
   * firstItem.
   */
  private boolean onChangeModelDone(CardData modelDone, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }

  /**
   * Slot 11 holds the boost card; 0x800 matches 0x3800 and feeds secondItem.
   */
  private boolean onChangeModelSix(CardData modelSix, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x800L;
        return true;
      }
    }
    return false;
  }

  /**
   * Slot 2 holds the CPU card; 0x4 matches 0x3004 and feeds thirdItem.
   */
  private boolean onChangeModelThree(CardData modelThree, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Slot 9 holds the clean card; 0x200 matches 0x3200 and feeds fourthItem.
   */
  private boolean onChangeModelTwo(CardData modelTwo, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
        return true;
      }
    }
    return false;
  }

  /**
   * Slot 6 holds the VPN card; 0x40 matches 0x3040 and feeds fifthItem.
   */
  private boolean onChangeModelSeven(CardData modelSeven, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
        return true;
      }
    }
    return false;
  }

  /**
   * Pending if any bit remains set here or any of the seven included bindings still has work; the
   * children are asked outside the lock.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    if (actionBack.hasPendingBindings()) {
      return true;
    }
    if (fifthItem.hasPendingBindings()) {
      return true;
    }
    if (fourthItem.hasPendingBindings()) {
      return true;
    }
    if (secondItem.hasPendingBindings()) {
      return true;
    }
    if (firstItem.hasPendingBindings()) {
      return true;
    }
    if (thirdItem.hasPendingBindings()) {
      return true;
    }
    if (infoItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Replaces rather than ORs the mask: 0x2000 alone is enough, since it is part of every mask
    // tested in executeBindings.
    synchronized (this) {
      mDirtyFlags = 0x2000L;
    }
    // Children are invalidated too so each rebinds its own views on the next pass.
    actionBack.invalidateAll();
    fifthItem.invalidateAll();
    fourthItem.invalidateAll();
    secondItem.invalidateAll();
    firstItem.invalidateAll();
    thirdItem.invalidateAll();
    infoItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewData variable belongs to this layout; any other id returns false so the caller
    // knows it was not applied, and a value of the wrong type fails the cast.
    if (BR.viewData == variableId) {
      setViewData((CleanerViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes an observed slot's notification to the handler that owns its bit; unknown slots
    // return false.
    switch (localFieldId) {
      case 0:
        return onChangeItemTop((ItemResultBinding) object, fieldId);
      case 1:
        return onChangeModelDone((CardData) object, fieldId);
      case 2:
        return onChangeModelThree((CardData) object, fieldId);
      case 3:
        return onChangeItemMiddle((ItemResultBinding) object, fieldId);
      case 4:
        return onChangeRateLayout((ItemInfoBinding) object, fieldId);
      case 5:
        return onChangeIncludeBack((LayoutActionBackBinding) object, fieldId);
      case 6:
        return onChangeModelSeven((CardData) object, fieldId);
      case 7:
        return onChangeItemFive((ItemResultBinding) object, fieldId);
      case 8:
        return onChangeItemBottom((ItemResultBinding) object, fieldId);
      case 9:
        return onChangeModelTwo((CardData) object, fieldId);
      case 10:
        return onChangeItemFour((ItemResultBinding) object, fieldId);
      case 11:
        return onChangeModelSix((CardData) object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public void setViewData(CleanerViewModel viewData) {
    this.mViewData = viewData;
    synchronized (this) {
      // 0x1000 is part of every mask in executeBindings, so the next pass re-reads all five cards
      // and the action.
      mDirtyFlags |= 0x1000L;
    }
    // Notifies this binding's property listeners, then schedules executeBindings through
    // requestRebind.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    CardData modelSeven = null;
    // Snapshot and clear under the lock, so a notification arriving during the pass sets new bits
    // and causes another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    CleanerViewModel viewData = this.mViewData;
    CardData modelThree = null;
    CardData modelOne = null;
    ClickListener viewModelOnFinishClickedAndroidViewView = null;
    ActionModel viewDataAction = null;
    CardData modelTwo = null;
    CardData modelSix = null;

    // 0x3a46 combines both global bits with all five card bits; a change only to an included
    // binding's bit skips this block.
    if ((dirtyFlags & 0x3a46L) != 0) {
      if ((dirtyFlags & 0x3002L) != 0) {
        // With a null view model the card stays null, and updateRegistration with null drops the
        // observer from whatever card was in that slot before.
        if (viewData != null) {
          modelOne = viewData.getBatteryCard();
        }
        updateRegistration(1, modelOne);
      }
      if ((dirtyFlags & 0x3004L) != 0) {
        if (viewData != null) {
          modelThree = viewData.getCpuCard();
        }
        updateRegistration(2, modelThree);
      }

      // Only a new view model or a full invalidate refreshes the action and click listener; a card
      // change alone leaves the back bar as it was.
      if ((dirtyFlags & 0x3000L) != 0) {
        if (viewData != null) {
          ClickListener mClickListener = this.mClickListener;
          if (mClickListener == null) {
            mClickListener = new ClickListener();
            this.mClickListener = mClickListener;
          }
          viewModelOnFinishClickedAndroidViewView = mClickListener.bind(viewData);

          viewDataAction = viewData.getAction();
        }
      }
      if ((dirtyFlags & 0x3040L) != 0) {
        if (viewData != null) {
          modelSeven = viewData.getVpnCard();
        }
        updateRegistration(6, modelSeven);
      }
      if ((dirtyFlags & 0x3200L) != 0) {
        if (viewData != null) {
          modelTwo = viewData.getCleanCard();
        }
        updateRegistration(9, modelTwo);
      }
      if ((dirtyFlags & 0x3800L) != 0) {
        if (viewData != null) {
          modelSix = viewData.getBoostCard();
        }
        updateRegistration(11, modelSix);
      }
    }
    // Example: a boost card change sets only 0x800, so of the blocks below only the 0x3800 one
    // runs and secondItem gets the re-read card; the other items keep what they had.
    if ((dirtyFlags & 0x3000L) != 0) {
      this.actionBack.setViewModel(viewDataAction);
      this.actionBack.setClickListener(viewModelOnFinishClickedAndroidViewView);
    }
    if ((dirtyFlags & 0x3002L) != 0) {
      this.firstItem.setViewData(modelOne);
    }
    if ((dirtyFlags & 0x3800L) != 0) {
      this.secondItem.setViewData(modelSix);
    }
    if ((dirtyFlags & 0x3004L) != 0) {
      this.thirdItem.setViewData(modelThree);
    }
    if ((dirtyFlags & 0x3200L) != 0) {
      this.fourthItem.setViewData(modelTwo);
    }
    if ((dirtyFlags & 0x3040L) != 0) {
      this.fifthItem.setViewData(modelSeven);
    }
    // Runs each included binding now, even when none of its inputs changed, so values set above
    // reach the child views within this pass.
    ViewDataBinding.executeBindingsOn(this.actionBack);
    ViewDataBinding.executeBindingsOn(this.fifthItem);
    ViewDataBinding.executeBindingsOn(this.fourthItem);
    ViewDataBinding.executeBindingsOn(this.secondItem);
    ViewDataBinding.executeBindingsOn(this.firstItem);
    ViewDataBinding.executeBindingsOn(this.thirdItem);
    ViewDataBinding.executeBindingsOn(this.infoItem);
  }

  /**
   * One instance is shared across passes; bind swaps the view model it forwards clicks to.
   */
  public static class ClickListener implements OnClickListener {

    private CleanerViewModel mViewModel;

    // Yields null without a view model, so no listener gets set.
    public ClickListener bind(CleanerViewModel value) {
      this.mViewModel = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Forwards to onFinishClicked on the bound view model; the listener is only handed to the
      // back bar when bind returned it, which requires a non-null view model.
      this.mViewModel.onFinishClicked(arg0);
    }
  }


}
