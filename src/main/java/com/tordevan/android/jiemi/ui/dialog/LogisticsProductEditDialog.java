/*
 * Bottom dialog for entering or editing a product's name, price and quantity, which saves the name
 * and price on the server before handing the values back. The constructor builds the views and
 * wires the listeners. position chooses which field takes focus there and which one gets the soft
 * keyboard after onCreate. Confirm copies the three fields into name, price and num and checks
 * them, then sends an add request when newProduct is true or an update for orderPVO's id
 * otherwise. onResponse shows or hides the wait dialog and, on success, calls the getProduct
 * callback with the stored values and dismisses.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsNewProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsNewProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsNewProductResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsUpdateOldProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsUpdateOldProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsUpdateOldProductResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LogisticsProductEditDialog extends Dialog implements HttpResponseListener{
    /**
     * Values captured on confirm. onResponse reads these, not the live fields, when it reports
     * success.
     */
    private String name = "";
    private String price = "";
    private String num = "";
    private EditText productName;
    private EditText productPrice;
    private EditText productNum;
    private ImageView numless;
    private ImageView numadd;
    private TextView sureTv;
    private TextView cancelTv;
    /**
     * Receives the saved values once the server accepts them.
     */
    private getProduct product;
	private boolean newProduct;
    private int position;
    private TextView productNumName;
    private int productNameNum; 
    private int productPosition;
    private ProductVO orderPVO;
    private Context context;
    /**
     * Tags returned as userData so onResponse can tell an add response from an update response.
     */
    public static final int LOGISTICSADDNEWPRODUCT = 1;
    public static final int LOGISTICSUPDATEOLDPRODUCT = 2;
    /**
     * Price text saved by TextChage before each edit, and restored when the new text goes over the
     * limit.
     */
    private String prePrice;
    /**
    * @param newproduct true 新增加商品，false 更改过的商品
     */
    public LogisticsProductEditDialog(Context context,int position,int productPosition,getProduct product,boolean newproduct,ProductVO orderPVO) {
        super(context,R.style.MyDialogStyleBottom);
        this.position = position;
        this.product = product;
        newProduct = newproduct;
        this.productPosition = productPosition;
        this.orderPVO=orderPVO;
        this.context = context;
        this.productNameNum = productNameNum;
        // Calling init here means the views and listeners exist before the dialog is shown, so
        // onCreate only has to schedule the keyboard.
        init();
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Waits 500 ms on a separate thread, then asks the input method service to show the
        // keyboard for the field matching position: 0 is name, 1 is price, 2 is quantity, and any
        // other value shows none.
        Thread thread = new Thread(new Runnable() {
            
            
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                InputMethodManager inputMethodManager=(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                switch (position) {
                case 0:
                    inputMethodManager.showSoftInput(productName, 0);
                    break;
                case 1:
                	inputMethodManager.showSoftInput(productPrice, 0);
                	break;
                case 2:
                	inputMethodManager.showSoftInput(productNum, 0);
                	break;
                default:
                    break;
                }
            }
        });
        thread.start();
    }


    private void init() {
        setContentView(R.layout.dailog_logistics_product_edit_layout);
        productName = (EditText)findViewById(R.id.product_name);
        productPrice = (EditText)findViewById(R.id.product_price);
        productNum = (EditText)findViewById(R.id.num);
        numless = (ImageView)findViewById(R.id.numless);
        numadd = (ImageView)findViewById(R.id.numadd);
        sureTv = (TextView)findViewById(R.id.sure);
        cancelTv = (TextView)findViewById(R.id.cancel);
        productNumName = (TextView)findViewById(R.id.num_name);
        numless.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                // The quantity never drops below 1. Blank text gives one toast and a value of 1 or
                // less gives another, while "3" becomes "2".
                if (StringUtil.isBlank(productNum.getText().toString())) {
                    JMiUtil.toast(getContext(), R.string.logistics_write_product_num_failure);
                } else {
                    int num = Integer.valueOf(productNum.getText().toString());
                    if (num<=1) {
                            JMiUtil.toast(getContext(), R.string.logistics_product_num);
                    } else {
                        num--;
                        productNum.setText(String.valueOf(num));
                    }
                }
            }
        });
        numadd.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                // Blank text counts as 0, so the first tap on an empty field yields "1".
                int num = 0;
                if (!StringUtil.isBlank(productNum.getText().toString())) {
                    num = Integer.valueOf(productNum.getText().toString());
                }
                num++;
                productNum.setText(String.valueOf(num));
            }
        });
        if (newProduct) {
            productNumName.setText(R.string.logistics_add_new_product);
        } else {
            productNumName.setText(R.string.logistics_edit_old_product);
        }
        // Only name and price are prefilled from an existing product; the quantity field is left
        // as it is.
        if (orderPVO!=null) {
            productName.setText(orderPVO.getName());
            productPrice.setText(String.valueOf(orderPVO.getPrice()));
        }
        sureTv.setOnClickListener(new View.OnClickListener() {
            
            
            public void onClick(View v) {
            	name = productName.getText().toString();
                price = productPrice.getText().toString();
                num = productNum.getText().toString();
                // Checks run in order and stop at the first failure: a blank name, then a blank or
                // non-positive price, then a price above 1000000. For example "0" fails the second
                // check and "1000000.5" the third, while exactly "1000000" passes. The quantity is
                // not checked here.
                if (StringUtil.isBlank(name)) {
                    JMiUtil.toast(getContext(), R.string.logistics_write_product_name_failure);
                } else if (StringUtil.isBlank(price) || Double.valueOf(price)<=0) {
                	JMiUtil.toast(getContext(), R.string.logistics_write_product_price_failure);
                } else if (!StringUtil.isBlank(price) && Double.valueOf(price) > 1000000){
                	JMiUtil.toast(getContext(), R.string.logistics_write_product_most_price_failure);
                }
                else {
                	if (newProduct) {
                		SendLogisticsNewProductReq getLogisticsHistoryProductReq = new SendLogisticsNewProductReq(name, price);
                		HttpLoader.getDefault(getContext()).sendLogisticsNewProduct(getLogisticsHistoryProductReq, new SendLogisticsNewProductHandler(LogisticsProductEditDialog.this, LOGISTICSADDNEWPRODUCT));
                    } else {
                    	// This branch dereferences orderPVO, whose id names the product to change.
                    	// Only the name and price are sent, not the quantity.
                    	SendLogisticsUpdateOldProductReq getLogisticsHistoryProductReq = new SendLogisticsUpdateOldProductReq(name, price,orderPVO.getId());
                    	HttpLoader.getDefault(getContext()).sendLogisticsUpdateOldProduct(getLogisticsHistoryProductReq, new SendLogisticsUpdateOldProductHandler(LogisticsProductEditDialog.this, LOGISTICSUPDATEOLDPRODUCT));
                    }
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                cancel();
            }
        });
        // Requests focus for the field that position names, matching the keyboard target chosen in
        // onCreate.
        switch (position) {
		case 0:
			productName.requestFocus();
			break;
		case 1:
			productPrice.requestFocus();
			break;
		case 2:
			productNum.requestFocus();
			break;
		default:
			break;
		}
    }
    
    /**
     * Receives the confirmed values. amount is the quantity field's text, blank when none was
     * given. orderId is the id returned for a new product and null after an update.
     */
    public interface getProduct {
        public void getProduct(String name,double price,String amount,boolean newProduct,int productPosition,String orderId);
    }
    
    public interface ChangeLayout {
    	public void changelayout();
    }
    
    public String getName() {
        return name;
    }
    /**
     * Price watcher that caps the value at 1000000. beforeTextChanged keeps the old text, and
     * afterTextChanged puts it back when the new text parses above the cap. With "999999" present,
     * typing another 9 gives "9999999", which is over the cap, so "999999" is restored. The id
     * passed to the constructor is not kept.
     */
    public class TextChage implements TextWatcher {

    	public TextChage(int id) {
			
		}

    	public void afterTextChanged(Editable s) {
    		if (StringUtil.isNotBlank(s.toString())) {
    			if (Double.valueOf(s.toString())>1000000) {
        			productPrice.setText(prePrice);
    			} else {
    				productPrice.setText(s.toString());
    			}
    		}
    	}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			prePrice = s.toString();
		}

		
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

    }
	
	public void onResponse(int code, Object jsonObject, Object userData) {
		// The Integer tag from the handler chooses the branch. RESPONSE_START opens the wait
		// dialog on the context this dialog was built with, so that context must be an Activity.
		int type = (Integer) userData;
		if (type == LOGISTICSADDNEWPRODUCT){
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog((Activity)context);
				break;

			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getContext(), R.string.logistics_failure);
				break;
		        case RESPONSE_FAIL:
		            DialogUtil.cancelWaitDialog();
	                    JMiUtil.toast(getContext(), R.string.logistics_failure);
	                    break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getContext(), R.string.common_network_unavaiable);
				break;

			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				SendLogisticsNewProductResp carrierResp = (SendLogisticsNewProductResp) jsonObject;
				// The response data is the new product's id, passed on as orderId.
				String orderid = carrierResp
						.getData();
				// name, price and quantity are the values captured on confirm, and price already
				// passed validation there.
				product.getProduct(name,Double.valueOf(price),num,newProduct,productPosition,orderid);
				dismiss();
				break;
			}
		} else if (type == LOGISTICSUPDATEOLDPRODUCT){
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog((Activity)context);
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getContext(), R.string.logistics_failure);
				break;
			case RESPONSE_FAIL:
	            DialogUtil.cancelWaitDialog();
	            JMiUtil.toast(getContext(), R.string.logistics_failure);
	            break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getContext(), R.string.common_network_unavaiable);
				break;

			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				SendLogisticsUpdateOldProductResp carrierResp = (SendLogisticsUpdateOldProductResp) jsonObject;
				// Data here is a boolean. When it is false neither the callback nor dismiss runs,
				// so the dialog stays open with the user's input.
				boolean success = (boolean) carrierResp
						.getData();
				if (success) {
					product.getProduct(name,Double.valueOf(price),num,newProduct,productPosition,null);
					dismiss();
				}
				break;
			}
		}
		
	}
	
	
}
