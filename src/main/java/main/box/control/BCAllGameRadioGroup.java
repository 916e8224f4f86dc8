/*
 * Implements a vertical LinearLayout that acts as a radio group. Its RadioButtons may be direct
 * children or children of a nested LinearLayout one level down. addView gives each such button a
 * touch listener, and those listeners call uncheckOthersOf to clear every other button. check
 * tracks the selection in checkedId and finds buttons with findViewById, so nested ids are found
 * too. initListeners installs the group's own hierarchy listener; a listener passed to
 * setOnHierarchyChangeListener is stored inside it rather than replacing it.
 */
package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class BCAllGameRadioGroup extends LinearLayout { 

	/**
	 * Installed once through super.setOnHierarchyChangeListener. Callers' listeners go into its
	 * targetListener field.
	 */
	private HierarchyPassThrough hierarchyListener;
    
    /**
     * Stored by setOnCheckedChangeListener.
     */
    OnCheckedListener checkListener;  
      
    CompoundButton.OnCheckedChangeListener checkedChangeListener;  
  
    /**
     * This constructor leaves checkedId to its field initializer, which already sets NO_ID.
     */
    public BCAllGameRadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
        initListeners(); 
	}

    /** <p>The layout used to arrange the buttons. The orientation defaults to 
     * {@link #VERTICAL}.</p> 
     *  
     * @param context the application's environment 
     * @param attrs the attributes set containing the styleable properties 
     *  
     * @see #setOrientation(int) 
     */  
    public BCAllGameRadioGroup(Context context, AttributeSet attrs) {
    	super(context, attrs);
        checkedId = View.NO_ID;  
        setOrientation(VERTICAL); 
        initListeners();
    }  
    private void initListeners(){
        checkedChangeListener = new ButtonCheckListener(this);  
      
        hierarchyListener = new HierarchyPassThrough(this);  
        // This must call super, because this class's own override only stores the listener in the
        // pass-through.
        super.setOnHierarchyChangeListener(hierarchyListener);  
    }
    
    @Override
    public void setOnHierarchyChangeListener(
    		OnHierarchyChangeListener listener) {
    	// hierarchyListener is created in initListeners, so this works only after a constructor
    	// has run.
    	hierarchyListener.targetListener=listener;
    }
  
    @Override  
    protected void onFinishInflate() {  
        super.onFinishInflate();  
          
        // checks the currently selected radio button  
        if (checkedId != -1) {  
            suppressCheck = true;  
            setButtonChecked(checkedId, true);  
            suppressCheck = false;    
            setCheckedId(checkedId);
        }  
    }  
    
    @Override  
    public void addView(View child, int index, ViewGroup.LayoutParams params) {  
        // Only RadioButtons that are direct children, or direct children of a LinearLayout child,
        // get listeners. The scan covers only the LinearLayout's children present at the time it
        // is added.
        if (child instanceof RadioButton) {  
        	RadioButton button = (RadioButton) child;
        	button.setOnTouchListener(new RadioTouchListener(this, child));
        }else if(child instanceof LinearLayout){
        	//Traverse linearLayout
        	int count = ((LinearLayout) child).getChildCount();
			for(int i = 0; i < count; i++) {
				View view = ((LinearLayout) child).getChildAt(i);
				if(view instanceof RadioButton){
					RadioButton button = (RadioButton) view;
					button.setOnTouchListener(new LayoutRadioTouchListener(this, button));
				}
			}
        }
        super.addView(child, index, params);  
    }  
    
    // lets the group's touch and check listeners uncheck the other buttons
    static void uncheckOthersOf(BCAllGameRadioGroup group, RadioButton radio) {
    	group.uncheckOthers(radio);
    }
    
    /**
     * Uses the same one-level scan as addView and leaves radio itself untouched. It does not
     * change checkedId.
     */
    private void uncheckOthers(RadioButton radio) {
    	int count = getChildCount();
    	for(int i = 0; i < count; i++) {
    		View view = getChildAt(i);
    		if(view instanceof RadioButton) {
    			if(view != radio) {
    				((RadioButton) view).setChecked(false);
    			}
    		}else if(view instanceof LinearLayout){
    			int linearChildCount = ((LinearLayout) view).getChildCount();
    			for(int j=0;j<linearChildCount;j++){
    				View linearChild = ((LinearLayout) view).getChildAt(j);
    				
    				if(linearChild instanceof RadioButton){
    					RadioButton linearChildRaido = (RadioButton) linearChild;
    					if(linearChildRaido!=radio){
    	    				linearChildRaido.setChecked(false);
    	    			}
    				}
    			}
    		}
    	}
    }
  
    /**
     * Passing -1 clears the selection. For example, with checkedId 5, check(7) unchecks 5, checks
     * 7 and stores 7. A second check(7) returns early. check(-1) unchecks 7 and stores -1.
     */
    public void check(int id) {  
        // don't even bother  
        if (id != -1 && (id == checkedId)) {  
            return;
        }  
          
        if (checkedId != -1) {  
            setButtonChecked(checkedId, false);  
        }  
          
        if (id != -1) {  
            setButtonChecked(id, true);  
        }  
          
        setCheckedId(id);
    }  
      
    final void setCheckedId(int id) { 
        checkedId = id; 
    }  
      
    /**
     * findViewById searches the whole subtree, so nested buttons are found. An unknown id or a
     * view that is not a RadioButton is ignored.
     */
    final void setButtonChecked(int checkedId, boolean checked) {  
        View checkedView = findViewById(checkedId);  
        if (checkedView != null && checkedView instanceof RadioButton) {  
            ((RadioButton) checkedView).setChecked(checked);  
        }  
    } 
    
    public int getCheckedRadioButtonId() {  
        return checkedId;  
    }  
  
    public void setOnCheckedChangeListener(  
            OnCheckedListener listener) {  
        checkListener = listener;  
    }  
      
    @Override  
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {  
        return createLayoutParams(attrs);  
    }  
  
    public BCAllGameRadioGroup$LayoutParams createLayoutParams(AttributeSet attrs) {  
        return new BCAllGameRadioGroup$LayoutParams(getContext(), attrs);  
    }  
  
    /**
     * Only params of the group's own type pass. When a child is added with other params, ViewGroup
     * regenerates them first.
     */
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {  
        return p instanceof BCAllGameRadioGroup$LayoutParams;  
    }  
  
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {  
        return new BCAllGameRadioGroup$LayoutParams(  
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
    }  
      
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {  
        super.onInitializeAccessibilityEvent(event);  
        // Accessibility services get this class's name rather than LinearLayout's.
        event.setClassName(BCAllGameRadioGroup.class.getName());  
    }  
      
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {  
        super.onInitializeAccessibilityNodeInfo(info);  
        info.setClassName(BCAllGameRadioGroup.class.getName());  
    }  
    
    /**
     * Raised by onFinishInflate while it checks the inflated selection.
     */
    boolean suppressCheck = false; 
    int checkedId = View.NO_ID; 
}
