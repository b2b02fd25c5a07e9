/*
 * Maps integer row type codes to row layouts and to the code that fills them, so one list adapter
 * can show many kinds of rows. from(code) picks a constant, inflateView builds its row, setUp
 * caches that row's child views in holder.idViewMap, and updateView writes a model's fields into
 * the cached views on every bind. The base updateView first applies the ItemViewModel margins and
 * height to the view with id item, and the overrides call it before doing their own work. Many
 * later constants hand the holder to a model's own updateView, after caching the ids that model
 * lists in getSubViewIds. The only shared mutable state is resContext, one per constant.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.DensityUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.cv.ActivityHeaderModel;
import qcl.com.cafeteria.ui.ViewModel.cv.ActivityModel;
import qcl.com.cafeteria.ui.ViewModel.cv.BasketDishModel;
import qcl.com.cafeteria.ui.ViewModel.cv.BasketReduceTitleModel;
import qcl.com.cafeteria.ui.ViewModel.cv.BigPicModel;
import qcl.com.cafeteria.ui.ViewModel.cv.CateModel;
import qcl.com.cafeteria.ui.ViewModel.cv.ContactModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DiscountModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishInDetailModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishModel;
import qcl.com.cafeteria.ui.ViewModel.cv.DishPlaceholderModel;
import qcl.com.cafeteria.ui.ViewModel.cv.ImageModel;
import qcl.com.cafeteria.ui.ViewModel.cv.MarketActMultiLineModel;
import qcl.com.cafeteria.ui.ViewModel.cv.MarketActSingleLineModel;
import qcl.com.cafeteria.ui.ViewModel.cv.MoneyModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.AmountListModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.RechargeBalanceModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.RecordModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.SingleLineModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.SuccessModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.TextButtonModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.TwoButtonModel;
import qcl.com.cafeteria.ui.ViewModel.recharge.WaitingModel;
import qcl.com.cafeteria.ui.WLinearLayoutManager;

/**
 * Each constant is one instance for the whole process, so state kept on a constant is shared by
 * every list that shows rows of that type.
 */
public enum ItemType {

    /**
     * The inflated root itself is the TextView, so no child lookup is needed. Neither override
     * calls super, so no item view is cached and no margins are applied. The data need not be an
     * ItemViewModel here.
     */
    NORMAL_INFO(3) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item, parent, false);
        }

        @Override
        public void setUp(final SimpleItemHolder holder) {
        }

        // Concatenating with an empty string turns any object into text; a null data object shows
        // as the word null.
        @Override
        public void updateView(final SimpleItemHolder holder, Object data) {
            ((TextView) holder.itemView).setText("" + data);
        }
    },

    /**
     * There is no updateView override, so a bind only applies the base margins and height. The
     * pages are reached through the pager that setUp hands to BannerModel.notifyViewInit.
     */
    BANNER(1) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.banner, parent, false);
        }

        // setUp runs once per created holder, so notifyViewInit emits each new pager once, not on
        // every bind. The SmartTabLayout is then given the same ViewPager, so the indicator
        // follows that pager's pages.
        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            // Logs the pager that was found, or null when the layout has no view with that id.
            Logger.i("test", "banner " + String.valueOf(holder.itemView.findViewById(R.id.viewpager)));
            BannerModel.notifyViewInit.onNext((ViewPager) holder.itemView.findViewById(R.id.viewpager));
            SmartTabLayout tab = (SmartTabLayout) holder.itemView.findViewById(R.id.indicator);
            tab.setViewPager((ViewPager) holder.itemView.findViewById(R.id.viewpager));
        }
    },

    /**
     * updateView ignores its data and loads one fixed address into the root SimpleDraweeView. Both
     * overrides skip super, so no item view is cached, no margins are applied, and the data need
     * not be an ItemViewModel.
     */
    FRESCO_IMAGE(2) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            SimpleDraweeView view = (SimpleDraweeView) holder.itemView;
            view.setImageURI(Uri.parse("http://pic1.win4000.com/wallpaper/f/5459ecb434e0b.jpg"));
        }
    },

    /**
     * A row with an icon and a text, filled from SingleLineWithIconItemModel.
     */
    SINGLE_LINE_WITH_ICON(4) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_text_with_icon, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.icon);
            bindView(holder, R.id.text);
        }

        // The one onTextClick listener goes on both the row and its text, so a tap on either
        // reaches the model. iconResID is used as the icon's background, not as its image source.
        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineWithIconItemModel itemModel = (SingleLineWithIconItemModel) data;
            ImageView iconImage = (ImageView) holder.idViewMap.get(R.id.icon);
            TextView text = (TextView) holder.idViewMap.get(R.id.text);
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(itemModel.onTextClick);
            text.setOnClickListener(itemModel.onTextClick);
            iconImage.setBackgroundResource(itemModel.iconResID);
            text.setText(itemModel.textRes);
        }
    },

    /**
     * An order summary with a nested list of dishes. inflateView stores its context in resContext
     * and updateView reads it to build the layout manager, so a row of this type has to be
     * inflated before any row of this type is bound.
     */
    DISHES_MARK_ITEM(5) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            resContext = context;
            return LayoutInflater.from(context).inflate(R.layout.dishes_mark_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.timeText);
            bindView(holder, R.id.whereText);
            bindView(holder, R.id.orderStatusText);
            bindView(holder, R.id.billText);
            bindView(holder, R.id.dishList);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DishesMarkModel dishesMarkModel = (DishesMarkModel) data;
            TextView timeText = (TextView) holder.idViewMap.get(R.id.timeText);
            TextView whereText = (TextView) holder.idViewMap.get(R.id.whereText);
            TextView orderStatusText = (TextView) holder.idViewMap.get(R.id.orderStatusText);
            TextView billText = (TextView) holder.idViewMap.get(R.id.billText);
            RecyclerView dishList = (RecyclerView) holder.idViewMap.get(R.id.dishList);
            timeText.setText(dishesMarkModel.timeStr);
            whereText.setText(dishesMarkModel.whereStr);
            orderStatusText.setText(dishesMarkModel.orderStatsStr);
            billText.setText(dishesMarkModel.billStr);
            // Clicks and long clicks are turned off on the nested list itself.
            // setHasFixedSize(false) tells RecyclerView that the list's size may change when the
            // adapter's content changes.
            dishList.setClickable(false);
            dishList.setLongClickable(false);
            dishList.setHasFixedSize(false);
            dishList.setAdapter(dishesMarkModel.adapter);
            // A new layout manager is built on every bind, and setLayoutManager replaces the
            // earlier one. It takes resContext, the context from the latest inflate by this
            // constant.
            WLinearLayoutManager linearLayoutManager = new WLinearLayoutManager(resContext, LinearLayoutManager.VERTICAL, false);
            dishList.setLayoutManager(linearLayoutManager);
        }
    },

    /**
     * A day card with a date block and four period slots, each with a layout, image, text and
     * indicator, filled from DatePeriodPickItemModel.
     */
    DATE_PERIOD_PICK_ITEM(7) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.date_period_pick_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            // Caches every view the bind touches. updateView reads these views only from the map,
            // so an id left out here would be looked up as missing.
            super.setUp(holder);
            bindView(holder, R.layout.date_period_pick_item);
            bindView(holder, R.id.dateLayout);
            bindView(holder, R.id.dayDescription);
            bindView(holder, R.id.dayDetail);
            bindView(holder, R.id.weekText);
            bindView(holder, R.id.periodImage1);
            bindView(holder, R.id.periodText1);
            bindView(holder, R.id.periodImage2);
            bindView(holder, R.id.periodText2);
            bindView(holder, R.id.periodImage3);
            bindView(holder, R.id.periodText3);
            bindView(holder, R.id.periodImage4);
            bindView(holder, R.id.periodText4);
            bindView(holder, R.id.periodLayout1);
            bindView(holder, R.id.periodLayout2);
            bindView(holder, R.id.periodLayout3);
            bindView(holder, R.id.periodLayout4);
            bindView(holder, R.id.periodIndicator1);
            bindView(holder, R.id.periodIndicator2);
            bindView(holder, R.id.periodIndicator3);
            bindView(holder, R.id.periodIndicator4);
        }

        // Slot n is filled when periodCount is at least n and is cleared otherwise. For
        // periodCount 2, slots 1 and 2 get their text, image and onPeriodClick, while slots 3 and
        // 4 get a null image and GONE text. All four indicators are set from their own visible and
        // warn flags whatever periodCount is.
        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DatePeriodPickItemModel model = (DatePeriodPickItemModel) data;
            // dateLayoutColorRes is a resource id applied as a background, so any background
            // resource works there.
            getViewFromMap(holder, R.id.dateLayout).setBackgroundResource(model.dateLayoutColorRes);
            TextView day_description = (TextView) getViewFromMap(holder, R.id.dayDescription);
            day_description.setText(model.dayDescription);
            TextView day_detail = (TextView) getViewFromMap(holder, R.id.dayDetail);
            day_detail.setText(model.dayDetail);
            TextView week_text = (TextView) getViewFromMap(holder, R.id.weekText);
            week_text.setText(model.weekText);
            // Everything below runs inside one try. An exception in any step is logged, and the
            // steps after it keep what the row showed before.
            try {
                //餐厅营业图标
                getViewFromMap(holder, R.id.periodIndicator1).setVisibility(model.indicator1Visible);
                // The warn flag picks the warning drawable; otherwise iconfont_chenggong_1 is
                // used.
                getViewFromMap(holder, R.id.periodIndicator1).
                        setBackgroundResource(model.indicator1Warn ? R.drawable.warning : R.drawable.iconfont_chenggong_1);
                getViewFromMap(holder, R.id.periodIndicator2).setVisibility(model.indicator2Visible);
                getViewFromMap(holder, R.id.periodIndicator2).
                        setBackgroundResource(model.indicator2Warn ? R.drawable.warning : R.drawable.iconfont_chenggong_1);
                getViewFromMap(holder, R.id.periodIndicator3).setVisibility(model.indicator3Visible);
                getViewFromMap(holder, R.id.periodIndicator3).
                        setBackgroundResource(model.indicator3Warn ? R.drawable.warning : R.drawable.iconfont_chenggong_1);
                getViewFromMap(holder, R.id.periodIndicator4).setVisibility(model.indicator4Visible);
                getViewFromMap(holder, R.id.periodIndicator4).
                        setBackgroundResource(model.indicator4Warn ? R.drawable.warning : R.drawable.iconfont_chenggong_1);

                if (model.periodCount >= 1) {
                    //餐段
                    TextView periodText = (TextView) getViewFromMap(holder, R.id.periodText1);
                    periodText.setText(model.periodText1Res);
                    getViewFromMap(holder, R.id.periodText1).setVisibility(View.VISIBLE);
                    //餐段图片
                    setImageUri(holder, R.id.periodImage1, model.periodImage1Uri);
                    //点击事件
                    getViewFromMap(holder, R.id.periodLayout1).setOnClickListener(model.onPeriodClick);
                } else {
                    ((SimpleDraweeView)getViewFromMap(holder, R.id.periodImage1)).setImageURI((String) null);
                    // Clearing the image and hiding the text keeps a recycled row from showing a
                    // slot left over from a day with more periods. The image view itself stays in
                    // place and only its picture is removed.
                    getViewFromMap(holder, R.id.periodText1).setVisibility(View.GONE);
                }
                if (model.periodCount >= 2) {
                    TextView periodText = (TextView) getViewFromMap(holder, R.id.periodText2);
                    periodText.setText(model.periodText2Res);
                    getViewFromMap(holder, R.id.periodText2).setVisibility(View.VISIBLE);
                    //餐段图片
                    setImageUri(holder, R.id.periodImage2, model.periodImage2Uri);
                    //点击事件
                    getViewFromMap(holder, R.id.periodLayout2).setOnClickListener(model.onPeriodClick);
                } else {
                    ((SimpleDraweeView)getViewFromMap(holder, R.id.periodImage2)).setImageURI((String) null);
                    getViewFromMap(holder, R.id.periodText2).setVisibility(View.GONE);
                }
                if (model.periodCount >= 3) {
                    TextView periodText = (TextView) getViewFromMap(holder, R.id.periodText3);
                    periodText.setText(model.periodText3Res);
                    getViewFromMap(holder, R.id.periodText3).setVisibility(View.VISIBLE);
                    //餐段图片
                    setImageUri(holder, R.id.periodImage3, model.periodImage3Uri);
                    //点击事件
                    getViewFromMap(holder, R.id.periodLayout3).setOnClickListener(model.onPeriodClick);
                } else {
                    ((SimpleDraweeView)getViewFromMap(holder, R.id.periodImage3)).setImageURI((String) null);
                    getViewFromMap(holder, R.id.periodText3).setVisibility(View.GONE);
                }
                // Slot 4 follows the same rule. With periodCount 4 or more every slot is shown,
                // and counts above four change nothing.
                if (model.periodCount >= 4) {
                    TextView periodText = (TextView) getViewFromMap(holder, R.id.periodText4);
                    periodText.setText(model.periodText4Res);
                    getViewFromMap(holder, R.id.periodText4).setVisibility(View.VISIBLE);
                    //餐段图片
                    setImageUri(holder, R.id.periodImage4, model.periodImage4Uri);
                    //点击事件
                    getViewFromMap(holder, R.id.periodLayout4).setOnClickListener(model.onPeriodClick);
                } else {
                    ((SimpleDraweeView)getViewFromMap(holder, R.id.periodImage4)).setImageURI((String) null);
                    getViewFromMap(holder, R.id.periodText4).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // The exception is logged with an empty message and the method returns normally,
                // so the adapter goes on binding the other rows.
                Logger.e("DATE_PERIOD_PICK_ITEM", "", e);
            }
        }
    },

    /**
     * An order card with time, place, status, dish image and text, bill, note, order type and two
     * buttons. inflateView records resContext because updateView resolves three color resources
     * through it.
     */
    ORDER_ITEM(8) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            resContext = context;
            return LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.dishesLayout);
            bindView(holder, R.id.timeText);
            bindView(holder, R.id.whereText);
            bindView(holder, R.id.orderStatusText);
            bindView(holder, R.id.dishImage);
            bindView(holder, R.id.dishesText);
            bindView(holder, R.id.billText);
            bindView(holder, R.id.button);
            bindView(holder, R.id.orderType);
            bindView(holder, R.id.noteText);
            bindView(holder, R.id.buttonLayout);
            bindView(holder, R.id.button1);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            OrderItemsModel orderItemsModel = (OrderItemsModel) data;
            setText(holder, R.id.timeText, orderItemsModel.timeTextRes);
            setText(holder, R.id.whereText, orderItemsModel.whereTextRes);
            setText(holder, R.id.orderStatusText, orderItemsModel.orderStatusTextRes);
            // orderStatusTextColor is a color resource id, turned into a color with
            // Resources.getColor before it is applied.
            getTextView(holder, R.id.orderStatusText).setTextColor(resContext.getResources().getColor(orderItemsModel.orderStatusTextColor));
            setText(holder, R.id.dishesText, orderItemsModel.dishesTextRes);
            setText(holder, R.id.billText, orderItemsModel.billTextRes);
            setImageUri(holder, R.id.dishImage, orderItemsModel.dishImageUri);

            // The first button is fully restyled on every bind: visibility, text, text color,
            // background and listener. A recycled card therefore keeps nothing of an earlier
            // order's button.
            TextView button = (TextView) getViewFromMap(holder, R.id.button);
            button.setVisibility(orderItemsModel.buttonVisible);
            button.setText(orderItemsModel.buttonTextRes);
            button.setTextColor(resContext.getResources().getColor(orderItemsModel.buttonTextColorRes));
            button.setBackgroundResource(orderItemsModel.buttonBackgroundRes);
            button.setOnClickListener(orderItemsModel.buttonClick);

            // buttonLayout gets its own visibility, separate from the visibility flags of the two
            // buttons inside it.
            setVisibility(holder, R.id.buttonLayout, orderItemsModel.buttonLayoutVisible);
            TextView button1 = (TextView) getViewFromMap(holder, R.id.button1);
            button1.setVisibility(orderItemsModel.button1Visible);
            button1.setText(orderItemsModel.button1TextRes);
            button1.setTextColor(resContext.getResources().getColor(orderItemsModel.button1TextColorRes));
            button1.setBackgroundResource(orderItemsModel.button1BackgroundRes);
            button1.setOnClickListener(orderItemsModel.button1Click);

            // The whole card's click goes through setOnClick, so onItemClick must be an
            // ItemViewModel.OnItemClick.
            setOnClick(holder, R.id.item, orderItemsModel.onItemClick);
            // An empty note, as StringUtil.isEmpty judges it, hides the note view with GONE so it
            // takes no space. Any other note is shown and written.
            if (StringUtil.isEmpty(orderItemsModel.noteTextRes)) {
                setVisibility(holder, R.id.noteText, View.GONE);
            } else {
                setVisibility(holder, R.id.noteText, View.VISIBLE);
                setText(holder, R.id.noteText, orderItemsModel.noteTextRes);
            }
            // orderTypeRes is the label's text, and orderTypeBackgroundRes is the background
            // resource for the same label.
            setText(holder, R.id.orderType, orderItemsModel.orderTypeRes);
            getViewFromMap(holder, R.id.orderType).setBackgroundResource(orderItemsModel.orderTypeBackgroundRes);
        }
    },

    /**
     * One TextView filled from SingleLineTextModel.textRes. SINGLE_LINE_TEXT_WITHOUT_BACKGROUND,
     * SINGLE_LINE_TEXT_CENTER and KIND_TEXT put the same field into other layouts.
     */
    SINGLE_LINE_TEXT(9) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_text, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineTextModel singleLineTextModel = (SingleLineTextModel) data;
            ((TextView) getViewFromMap(holder, R.id.text)).setText(singleLineTextModel.textRes);
        }
    },

    /**
     * A dish row with an image, name, recommended badge, mark, price, original price, remaining
     * count and plus/minus count controls, filled from DishItemModel.
     */
    DISH_ITEM(10) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.dish_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.dishImage);
            bindView(holder, R.id.dishNameText);
            bindView(holder, R.id.recommendedText);
            bindView(holder, R.id.spicyLevelImage);
            bindView(holder, R.id.markText);
            bindView(holder, R.id.priceText);
            bindView(holder, R.id.plusImage);
            bindView(holder, R.id.minusImage);
            bindView(holder, R.id.countText);
            bindView(holder, R.id.remainCountText);
            bindView(holder, R.id.originPriceText);
            bindView(holder, R.id.dishDetailCLick);
            bindView(holder, R.id.minusImageShow);
            bindView(holder, R.id.plusImage);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DishItemModel dishItemModel = (DishItemModel) data;
            // The detail area, the plus and the minus all get dishItemModel.onButtonClick. A click
            // listener is passed the view that was tapped, so this one listener can tell the three
            // apart.
            getViewFromMap(holder, R.id.dishDetailCLick).setOnClickListener(dishItemModel.onButtonClick);
            setImageUri(holder, R.id.dishImage, dishItemModel.dishImageUri);
            ((TextView) getViewFromMap(holder, R.id.dishNameText)).setText(dishItemModel.dishNameRes);
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout when the dish is not
            // recommended.
            if (dishItemModel.isRecommended) {
                getViewFromMap(holder, R.id.recommendedText).setVisibility(View.VISIBLE);
            } else {
                getViewFromMap(holder, R.id.recommendedText).setVisibility(View.INVISIBLE);
            }
            ((TextView) getViewFromMap(holder, R.id.priceText)).setText(dishItemModel.priceTextRes);
            ((TextView) getViewFromMap(holder, R.id.markText)).setText(dishItemModel.markTextRes);
            ImageView plusImage = (ImageView) getViewFromMap(holder, R.id.plusImage);
            // Clickable, enabled and the listener are switched together. A disabled plus loses its
            // listener, so a recycled row can't keep adding to the dish it showed before.
            if (dishItemModel.plusButtonEnable) {
                plusImage.setClickable(true);
                plusImage.setEnabled(true);
                getViewFromMap(holder, R.id.plusImage).setEnabled(true);
                plusImage.setOnClickListener(dishItemModel.onButtonClick);
            } else {
                plusImage.setClickable(false);
                plusImage.setEnabled(false);
                getViewFromMap(holder, R.id.plusImage).setEnabled(false);
                plusImage.setOnClickListener(null);
            }

            // minusImage and minusImageShow share minusVisibility. The minus stays clickable
            // whenever it is shown.
            ImageView minusImage = (ImageView) getViewFromMap(holder, R.id.minusImage);
            minusImage.setVisibility(dishItemModel.minusVisibility);
            getViewFromMap(holder, R.id.minusImageShow).setVisibility(dishItemModel.minusVisibility);
            minusImage.setClickable(true);
            minusImage.setOnClickListener(dishItemModel.onButtonClick);

            ((TextView) getViewFromMap(holder, R.id.countText)).setText("" + dishItemModel.count);
            // countTextVisibility controls the count written just above. The count is the int made
            // into text, so 0 shows as "0" unless this hides it.
            getViewFromMap(holder, R.id.countText).setVisibility(dishItemModel.countTextVisibility);

            ((TextView) getViewFromMap(holder, R.id.remainCountText)).setText(dishItemModel.remainCountTextRes);

            TextView originPriceText = (TextView) getViewFromMap(holder, R.id.originPriceText);
            originPriceText.setVisibility(dishItemModel.originPriceVisibility);
            // The whole original price is struck through, because the span runs from 0 to the
            // string's length; a 5-character price gets a span over indices 0 to 5. With
            // SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either end would not be struck. The
            // span is built even when the view is hidden.
            SpannableString sp = new SpannableString(dishItemModel.originPriceRes);
            sp.setSpan(new StrikethroughSpan(), 0, dishItemModel.originPriceRes.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            originPriceText.setText(sp);
        }
    },

    /**
     * The same SingleLineTextModel text, shown in a centered layout without a background.
     */
    SINGLE_LINE_TEXT_WITHOUT_BACKGROUND(18){
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_text_center_without_background, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineTextModel singleLineTextModel = (SingleLineTextModel) data;
            ((TextView) getViewFromMap(holder, R.id.text)).setText(singleLineTextModel.textRes);
        }
    },

    /**
     * The same SingleLineTextModel text, shown in the centered layout. SINGLE_SELECTED_TEXT reuses
     * this layout.
     */
    SINGLE_LINE_TEXT_CENTER(11) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_text_center, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineTextModel singleLineTextModel = (SingleLineTextModel) data;
            ((TextView) getViewFromMap(holder, R.id.text)).setText(singleLineTextModel.textRes);
        }
    },

    /**
     * A photo row filled from PersonalImageItemModel, with an optional background and a click on
     * the photo.
     */
    PERSONAL_IMAGE_ITEM(12) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            resContext = context;
            return LayoutInflater.from(context).inflate(R.layout.personal_image_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.photo);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            // The model is cast before super.updateView, so data of the wrong type fails before
            // any margins are touched. super then casts the same object to ItemViewModel.
            PersonalImageItemModel model = (PersonalImageItemModel) data;
            super.updateView(holder, data);
            // A backgroundRes of 0 leaves the item's current background unchanged.
            if (model.backgroundRes != 0) {
                getViewFromMap(holder, R.id.item).setBackgroundResource(model.backgroundRes);
            }
            ImageView imageView = (ImageView) getViewFromMap(holder, R.id.photo);
            imageView.setOnClickListener(model.onItemClick);
            // A plain ImageView is given the model's imageUri directly, unlike the drawee rows,
            // which go through setImageUri and its catch.
            imageView.setImageURI(model.imageUri);
        }
    },

    /**
     * A text row whose onClearClick is attached to both the clear button and the whole row, so a
     * tap on either runs it.
     */
    SINGLE_LINE_WITH_CLEAR(26) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.text_with_clear_button, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
            bindView(holder, R.id.clear);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineTextWithClearModel itemModel = (SingleLineTextWithClearModel) data;
            ((TextView) getViewFromMap(holder, R.id.text)).setText(itemModel.textRes);
            getViewFromMap(holder, R.id.clear).setOnClickListener(itemModel.onClearClick);
            getViewFromMap(holder, R.id.item).setOnClickListener(itemModel.onClearClick);
        }
    },

    /**
     * A banner pager with an indicator and three menu buttons below it.
     */
    BANNER_WITH_MENU(28) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.banner_with_main_menu, parent, false);
        }

        // As in BANNER, the pager goes to BannerWithMenuModel.notifyViewInit once per created
        // holder and the indicator is attached to it. The three buttons are cached for updateView.
        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            BannerWithMenuModel.notifyViewInit.onNext((ViewPager) holder.itemView.findViewById(R.id.viewpager));
            SmartTabLayout tab = (SmartTabLayout) holder.itemView.findViewById(R.id.indicator);
            tab.setViewPager((ViewPager) holder.itemView.findViewById(R.id.viewpager));
            bindView(holder, R.id.menuButton);
            bindView(holder, R.id.nutritionButton);
            bindView(holder, R.id.recordsButton);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            BannerWithMenuModel model = (BannerWithMenuModel) data;
            // Each button publishes its own fixed number to the model's clickEventPublisher, and
            // subscribers can tell the buttons apart only by these numbers. The lambdas capture
            // this bind's model, and a rebind replaces them.
            getViewFromMap(holder, R.id.recordsButton).setOnClickListener(v -> model.clickEventPublisher.onNext(4));
            getViewFromMap(holder, R.id.nutritionButton).setOnClickListener(v -> model.clickEventPublisher.onNext(2));
            getViewFromMap(holder, R.id.menuButton).setOnClickListener(v -> model.clickEventPublisher.onNext(3));
        }
    },

    /**
     * A period row without an order: two labels, a destination text, a date, an image and a click
     * on the whole row, from PeriodModel.
     */
    PERIOD_ITEM(29) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.period_whitout_order_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.label1);
            bindView(holder, R.id.label2);
            bindView(holder, R.id.descImage);
            bindView(holder, R.id.destText);
            bindView(holder, R.id.dateText);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            PeriodModel model = (PeriodModel) data;
            ((TextView) getViewFromMap(holder, R.id.label1)).setText(model.labelTextRes);
            ((TextView) getViewFromMap(holder, R.id.label2)).setText(model.label2TextRes);
            ((TextView) getViewFromMap(holder, R.id.destText)).setText(model.destTextRes);
            ((TextView) getViewFromMap(holder, R.id.dateText)).setText(model.dateTextRes);
            setImageUri(holder, R.id.descImage, model.descImageUri);
            getViewFromMap(holder, R.id.item).setOnClickListener(model.itemClick);
        }
    },

    /**
     * A period row with an order: two labels, a strip of dish images from model.order.dishes, and
     * a delete button.
     */
    PERIOD_WITH_ORDER_ITEM(30) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.period_whit_order_item, parent, false);
        }

        // Caches one view for each id in PeriodWithOrderModel.IMAGE_IDS, the same array that
        // updateView walks, so the cached views and the filled views always match.
        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.label1);
            bindView(holder, R.id.label2);
            for (int imageIds : PeriodWithOrderModel.IMAGE_IDS) {
                bindView(holder, imageIds);
            }
            bindView(holder, R.id.deleteButton);
        }

        // Fills at most IMAGE_IDS.length image slots from the order dishes; slots past the dish
        // count are cleared, so a recycled row shows no images of an earlier order.
        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            PeriodWithOrderModel model = (PeriodWithOrderModel) data;
            ((TextView) getViewFromMap(holder, R.id.label1)).setText(model.labelTextRes);
            ((TextView) getViewFromMap(holder, R.id.label2)).setText(model.label2TextRes);
            for (int i = 0; i < PeriodWithOrderModel.IMAGE_IDS.length; i++) {
                setImageUri(holder, PeriodWithOrderModel.IMAGE_IDS[i], i < model.order.dishes.size() ? model.order.dishes.get(i).smallImageUrl : null);
            }
            // deleteVisible is a View visibility constant. onDeleteClick is attached whether the
            // button shows or not.
            getViewFromMap(holder, R.id.deleteButton).setVisibility(model.deleteVisible);
            getViewFromMap(holder, R.id.deleteButton).setOnClickListener(model.onDeleteClick);
        }
    },

    /**
     * A selectable dish card filled from FrenchDishModel, with a detail tap on the image and a
     * select button.
     */
    FRENCH_DISH_ITEM(31) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.french_dish, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.dishImage);
            bindView(holder, R.id.dishNameText);
            bindView(holder, R.id.recommended);
            bindView(holder, R.id.markText);
            bindView(holder, R.id.weightText);
            bindView(holder, R.id.remainCountText);
            bindView(holder, R.id.selectButton);
            bindView(holder, R.id.labelLayout);
            bindView(holder, R.id.label);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            FrenchDishModel model = (FrenchDishModel) data;
            ((TextView) getViewFromMap(holder, R.id.dishNameText)).setText(model.dishNameRes);
            ((TextView) getViewFromMap(holder, R.id.markText)).setText(model.markRes);
            ((TextView) getViewFromMap(holder, R.id.weightText)).setText(model.weightRes);
            ((TextView) getViewFromMap(holder, R.id.remainCountText)).setText(model.remainCountRes);
            // A tap on the image runs onShowDetail, which is separate from the select button's
            // onSelectClick.
            getViewFromMap(holder, R.id.dishImage).setOnClickListener(model.onShowDetail);
            setImageUri(holder, R.id.dishImage, model.dishImageUri);
            getViewFromMap(holder, R.id.recommended).setVisibility(model.isRecommended ? View.VISIBLE : View.GONE);
            ImageView selectButton = (ImageView) getViewFromMap(holder, R.id.selectButton);
            // The button's background is one of two color resources, chosen by isAllergy. Its icon
            // is the success drawable when selected and plus2 otherwise.
            selectButton.setBackgroundResource(model.isAllergy ? R.color.dish_select_allergy_button_background : R.color.dish_select_button_background);
            selectButton.setImageResource(model.isSelected ? R.drawable.success : R.drawable.plus2);
            selectButton.setOnClickListener(model.onSelectClick);
            // A null or empty label hides labelLayout with INVISIBLE, which keeps its space. Only
            // a non-empty label is written into the view.
            if(model.labelRes == null || model.labelRes.equals("")){
                setVisibility(holder, R.id.labelLayout, View.INVISIBLE);
            }else{
                setVisibility(holder, R.id.labelLayout, View.VISIBLE);
                setText(holder, R.id.label, model.labelRes);
            }
        }
    },

    /**
     * A selected dish with image and name, a clear control whose visibility and click come from
     * the model, and a click on the whole row.
     */
    FRENCH_SELECTED_DISH_ITEM(32) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.french_selected_dish, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.dishImage);
            bindView(holder, R.id.dishNameText);
            bindView(holder, R.id.clear);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            FrenchSelectedDishModel model = (FrenchSelectedDishModel) data;
            ((TextView) getViewFromMap(holder, R.id.dishNameText)).setText(model.dishNameRes);
            setImageUri(holder, R.id.dishImage, model.dishImageUri);
            setVisibility(holder, R.id.clear, model.clearVisibility);
            setOnClick(holder, R.id.clear, model.onClearClick);
            getViewFromMap(holder, R.id.item).setOnClickListener(model.onItemClick);
        }
    },

    /**
     * A second order card layout. It records resContext on inflate because updateView resolves two
     * color resources through it.
     */
    V2_ORDER_ITEM(33) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            resContext = context;
            return LayoutInflater.from(context).inflate(R.layout.french_order_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.dishesLayout);
            bindView(holder, R.id.timeText);
            bindView(holder, R.id.whereText);
            bindView(holder, R.id.orderStatusText);
            bindView(holder, R.id.dishImage);
            bindView(holder, R.id.dishesText);
            bindView(holder, R.id.billText);
            bindView(holder, R.id.button);
            bindView(holder, R.id.billTipText);
        }

        // showWhere and showBill hide or show their views on each bind, so a recycled row shows
        // what its own model asks for.
        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            OrderV2ItemsModel model = (OrderV2ItemsModel) data;
            ((TextView) getViewFromMap(holder, R.id.timeText)).setText(model.timeTextRes);
            ((TextView) getViewFromMap(holder, R.id.orderStatusText)).setText(model.orderStatusTextRes);
            ((TextView) getViewFromMap(holder, R.id.orderStatusText)).setTextColor(resContext.getResources().getColor(model.orderStatusTextColor));
            ((TextView) getViewFromMap(holder, R.id.dishesText)).setText(model.dishesTextRes);
            if (model.showWhere) {
                getViewFromMap(holder, R.id.whereText).setVisibility(View.VISIBLE);
                ((TextView) getViewFromMap(holder, R.id.whereText)).setText(model.whereTextRes);
            } else {
                getViewFromMap(holder, R.id.whereText).setVisibility(View.INVISIBLE);
            }
            if (model.showBill) {
                getViewFromMap(holder, R.id.billText).setVisibility(View.VISIBLE);
                getViewFromMap(holder, R.id.billTipText).setVisibility(View.VISIBLE);
                ((TextView) getViewFromMap(holder, R.id.billText)).setText(model.billTextRes);
            } else {
                getViewFromMap(holder, R.id.billText).setVisibility(View.INVISIBLE);
                getViewFromMap(holder, R.id.billTipText).setVisibility(View.INVISIBLE);
            }
            setImageUri(holder, R.id.dishImage, model.dishImageUri);

            // The same full restyle of the button as in ORDER_ITEM, with its text color resolved
            // through resContext.
            TextView button = (TextView) getViewFromMap(holder, R.id.button);
            button.setVisibility(model.buttonVisible);
            button.setText(model.buttonTextRes);
            button.setTextColor(resContext.getResources().getColor(model.buttonTextColorRes));
            button.setBackgroundResource(model.buttonBackgroundRes);
            button.setOnClickListener(model.buttonClick);

            // Here only the dishes area gets a card-level click, through dishesLayoutClick.
            getViewFromMap(holder, R.id.dishesLayout).setOnClickListener(model.dishesLayoutClick);
        }
    },

    /**
     * Three rating bars whose changes are written straight into OrderMarkModel.
     */
    ORDER_MARK(34) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.order_mark_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.dishRateBar);
            bindView(holder, R.id.healthRateBar);
            bindView(holder, R.id.serveRateBar);
        }

        // Each listener stores ratingBar.getRating in its own model field, so after the user
        // rates, the model holds the latest values. A step size of 1.0 limits ratings to whole
        // stars, such as 3.0 and never 3.5. A rebind replaces the listeners, so a recycled bar
        // writes only to the model bound last.
        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            OrderMarkModel model = (OrderMarkModel) data;
            ((RatingBar) getViewFromMap(holder, R.id.dishRateBar)).setOnRatingBarChangeListener(
                    (ratingBar, rating, fromUser) -> model.dishRate = ratingBar.getRating());
            ((RatingBar) getViewFromMap(holder, R.id.healthRateBar)).setOnRatingBarChangeListener(
                    (ratingBar, rating, fromUser) -> model.healthRate = ratingBar.getRating());
            ((RatingBar) getViewFromMap(holder, R.id.serveRateBar)).setOnRatingBarChangeListener(
                    (ratingBar, rating, fromUser) -> model.serveRate = ratingBar.getRating());
            ((RatingBar) getViewFromMap(holder, R.id.dishRateBar)).setStepSize(1.0f);
            ((RatingBar) getViewFromMap(holder, R.id.healthRateBar)).setStepSize(1.0f);
            ((RatingBar) getViewFromMap(holder, R.id.serveRateBar)).setStepSize(1.0f);
        }
    },

    /**
     * One dish's rating bar, name, image and editable description, filled from
     * DishMarkDetailModel.
     */
    DISH_MARK_DETAIL(35) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.dish_mark_detail_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.dishImage);
            bindView(holder, R.id.dishDescriptionText);
            bindView(holder, R.id.dishRatingBar);
            bindView(holder, R.id.dishNameText);
        }

        // The field's tag holds the watcher of the model it shows; a recycled holder drops the
        // earlier model's watcher and shows this model's description before watching for it.
        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DishMarkDetailModel model = (DishMarkDetailModel) data;
            ((RatingBar) getViewFromMap(holder, R.id.dishRatingBar)).setOnRatingBarChangeListener(
                    (ratingBar, rating, fromUser) -> model.rating = ratingBar.getRating());
            ((RatingBar) getViewFromMap(holder, R.id.dishRatingBar)).setStepSize(1.0f);
            ((TextView) getViewFromMap(holder, R.id.dishNameText)).setText(model.dishName);
            EditText descriptionText = (EditText) getViewFromMap(holder, R.id.dishDescriptionText);
            descriptionText.removeTextChangedListener((TextWatcher) descriptionText.getTag());
            // The text is set before the new watcher is attached, so showing the stored
            // description does not write it back through a watcher.
            descriptionText.setText(model.dishDescription);
            // The watcher captures this bind's model and copies the field's whole text into
            // dishDescription after every edit.
            TextWatcher watcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    model.dishDescription = s.toString();
                }
            };
            descriptionText.addTextChangedListener(watcher);
            // Keeping the watcher in the tag is what lets the next bind find it and remove it.
            descriptionText.setTag(watcher);
            setImageUri(holder, R.id.dishImage, model.dishImageUrl);
        }
    },

    /**
     * A daily calorie summary. Every count arrives from DailyCalorieModel as a ready-made string.
     */
    DAILY_CALORIE(36) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.daily_nutrition_calorie_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.caloriesAvailableCount);
            bindView(holder, R.id.caloriesOverProofCount);
            bindView(holder, R.id.caloriesBudgetCount);
            bindView(holder, R.id.modifyBudget);
            bindView(holder, R.id.caloriesIntakeCount);
            bindView(holder, R.id.caloriesConsumptionCount);
            bindView(holder, R.id.modifyConsumption);
            bindView(holder, R.id.overProofIndicator);
            bindView(holder, R.id.caloriesUnit);
            bindView(holder, R.id.caloriesUnit2);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DailyCalorieModel dailyCalorieModel = (DailyCalorieModel) data;
            // The same unit string fills both unit labels.
            setText(holder, R.id.caloriesUnit, dailyCalorieModel.caloriesUnit);
            setText(holder, R.id.caloriesUnit2, dailyCalorieModel.caloriesUnit);
            setText(holder, R.id.caloriesAvailableCount, dailyCalorieModel.caloriesAvailableCount);
            setText(holder, R.id.caloriesOverProofCount, dailyCalorieModel.caloriesOverProofCount);
            setText(holder, R.id.caloriesBudgetCount, dailyCalorieModel.caloriesBudgetCount);
            setText(holder, R.id.caloriesIntakeCount, dailyCalorieModel.caloriesIntakeCount);
            setText(holder, R.id.caloriesConsumptionCount, dailyCalorieModel.caloriesConsumptionCount);
            setOnClick(holder, R.id.modifyBudget, dailyCalorieModel.onModifyBudgetClick);
            setOnClick(holder, R.id.modifyConsumption, dailyCalorieModel.onModifyConsumptionClick);
            // showOverProofIndicator chooses VISIBLE or INVISIBLE, so the indicator keeps its
            // space while hidden.
            setVisibility(holder, R.id.overProofIndicator, dailyCalorieModel.showOverProofIndicator ? View.VISIBLE : View.INVISIBLE);
        }
    },

    /**
     * A nutrient summary for one period, with an extra section that can be expanded.
     */
    PERIOD_NUTRITION(37) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.period_nutrition_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.periodText);
            bindView(holder, R.id.caloriesIntakeCount);
            bindView(holder, R.id.proteinText);
            bindView(holder, R.id.fatText);
            bindView(holder, R.id.dfText);
            bindView(holder, R.id.cdText);
            bindView(holder, R.id.caText);
            bindView(holder, R.id.vcText);
            bindView(holder, R.id.feText);
            bindView(holder, R.id.showMoreButton);
            bindView(holder, R.id.moreLayout);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            PeriodNutritionModel periodNutritionModel = (PeriodNutritionModel) data;
            setText(holder, R.id.periodText, periodNutritionModel.periodText);
            setText(holder, R.id.caloriesIntakeCount, periodNutritionModel.calorieIntakeText);
            setText(holder, R.id.proteinText, periodNutritionModel.proteinText);
            setText(holder, R.id.fatText, periodNutritionModel.fatText);
            setText(holder, R.id.dfText, periodNutritionModel.dfText);
            setText(holder, R.id.cdText, periodNutritionModel.cdText);
            setText(holder, R.id.caText, periodNutritionModel.caText);
            setText(holder, R.id.vcText, periodNutritionModel.vcText);
            setText(holder, R.id.feText, periodNutritionModel.feText);
            // With showMore false, the extra layout is GONE and the button shows. With showMore
            // true, the layout shows and the button turns INVISIBLE, keeping its space.
            if (!periodNutritionModel.showMore) {
                setVisibility(holder, R.id.moreLayout, View.GONE);
                setVisibility(holder, R.id.showMoreButton, View.VISIBLE);
            } else {
                setVisibility(holder, R.id.moreLayout, View.VISIBLE);
                setVisibility(holder, R.id.showMoreButton, View.INVISIBLE);
            }
            // The click only emits 1 on the model's refresh. Nothing here changes showMore or the
            // views, so the section opens only after the model changes and the row is bound again.
            setOnClick(holder, R.id.showMoreButton, new ItemViewModel.OnItemClick(periodNutritionModel) {
                @Override
                public void onClick(View v) {
                    ((PeriodNutritionModel) model).refresh.onNext(1);
                }
            });
        }
    },

    /**
     * A recommendation card with nutrients to increase, nutrients to decrease and material images.
     * Each group is laid out in the fixed set of view slots listed in
     * PeriodNutritionRecommendModel.
     */
    PERIOD_NUTRITION_RECOMMEND(38) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.period_nutrition_recommend_item, parent, false);
        }

        // Every id from the three id arrays is cached, so updateView can reach the slots through
        // the same arrays.
        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.periodText);
            bindView(holder, R.id.tipText);
            bindView(holder, R.id.increaseLayout);
            bindView(holder, R.id.increaseLine1);
            bindView(holder, R.id.increaseLine2);
            bindView(holder, R.id.decreaseLayout);
            bindView(holder, R.id.decreaseLine1);
            bindView(holder, R.id.decreaseLine2);
            bindView(holder, R.id.recommendDishLayout);
            bindView(holder, R.id.divideLine2);
            for (int increaseId : PeriodNutritionRecommendModel.INCREASE_TEXT_IDS) {
                bindView(holder, increaseId);
            }
            for (int decreaseId : PeriodNutritionRecommendModel.DECREASE_TEXT_IDS) {
                bindView(holder, decreaseId);
            }
            for (int materialImageId : PeriodNutritionRecommendModel.MATERIAL_IMAGE_IDS) {
                bindView(holder, materialImageId);
            }
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            PeriodNutritionRecommendModel model = (PeriodNutritionRecommendModel) data;
            setText(holder, R.id.periodText, model.periodNameText);
            setText(holder, R.id.tipText, model.tipText);
            int increaseCount = model.increaseTextList.size();
            int decreaseCount = model.decreaseTextList.size();
            Logger.i("PERIOD_NUTRITION_RECOMMEND", "increase:" + increaseCount + ",decrease:" + decreaseCount);
            // When neither list has items, the second divider is hidden with GONE.
            if (increaseCount == 0 && decreaseCount == 0) {
                setVisibility(holder, R.id.divideLine2, View.GONE);
            }
            //增加部分的营养素
            for (int i = 0; i < PeriodNutritionRecommendModel.INCREASE_TEXT_IDS.length; i++) {
                // Slot i shows item i when the list has one, and turns INVISIBLE otherwise. Items
                // past the end of the id array are never shown. For increaseCount 6, slots 0 to 5
                // are filled and any later slots are hidden.
                if (i < increaseCount) {
                    setText(holder, PeriodNutritionRecommendModel.INCREASE_TEXT_IDS[i], model.increaseTextList.get(i));
                    setVisibility(holder, PeriodNutritionRecommendModel.INCREASE_TEXT_IDS[i], View.VISIBLE);
                } else {
                    setVisibility(holder, PeriodNutritionRecommendModel.INCREASE_TEXT_IDS[i], View.INVISIBLE);
                }
            }
            //增加部分的layout
            setVisibility(holder, R.id.increaseLayout, increaseCount > 0 ? View.VISIBLE : View.GONE);
            setVisibility(holder, R.id.increaseLine1, increaseCount > 0 ? View.VISIBLE : View.GONE);
            setVisibility(holder, R.id.increaseLine2, increaseCount > 4 ? View.VISIBLE : View.GONE);


            //减少部分的营养素
            for (int i = 0; i < PeriodNutritionRecommendModel.DECREASE_TEXT_IDS.length; i++) {
                // The same slot rule as for the increase slots, applied to decreaseTextList.
                if (i < decreaseCount) {
                    setText(holder, PeriodNutritionRecommendModel.DECREASE_TEXT_IDS[i], model.decreaseTextList.get(i));
                    setVisibility(holder, PeriodNutritionRecommendModel.DECREASE_TEXT_IDS[i], View.VISIBLE);
                } else {
                    setVisibility(holder, PeriodNutritionRecommendModel.DECREASE_TEXT_IDS[i], View.INVISIBLE);
                }
            }
            //减少部分的layout
            setVisibility(holder, R.id.decreaseLayout, decreaseCount > 0 ? View.VISIBLE : View.GONE);
            // The same thresholds as the increase lines: above 0 for the first line and above 4
            // for the second.
            setVisibility(holder, R.id.decreaseLine1, decreaseCount > 0 ? View.VISIBLE : View.GONE);
            setVisibility(holder, R.id.decreaseLine2, decreaseCount > 4 ? View.VISIBLE : View.GONE);

            //推荐的食材
            int materiaCount = model.materialImageList.size();
            // The recommended materials block is hidden with GONE when the image list is empty.
            setVisibility(holder, R.id.recommendDishLayout, materiaCount > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < PeriodNutritionRecommendModel.MATERIAL_IMAGE_IDS.length; i++) {
                // Images fill the slots in order and spare slots turn INVISIBLE, so a recycled
                // card shows none of the extra images of an earlier card.
                if (i < materiaCount) {
                    setImageUri(holder, PeriodNutritionRecommendModel.MATERIAL_IMAGE_IDS[i], model.materialImageList.get(i));
                    setVisibility(holder, PeriodNutritionRecommendModel.MATERIAL_IMAGE_IDS[i], View.VISIBLE);
                } else {
                    setVisibility(holder, PeriodNutritionRecommendModel.MATERIAL_IMAGE_IDS[i], View.INVISIBLE);
                }
            }
        }
    },

    /**
     * A nutrient row with an icon, a name, a description and one of two progress bars.
     */
    NUTRITION_PROGRESS(39) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.nutrition_progress_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.icon);
            bindView(holder, R.id.name);
            bindView(holder, R.id.desc);
            bindView(holder, R.id.normalProgressBar);
            bindView(holder, R.id.lowProgressBar);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            NutritionProgressModel nutritionProgressModel = (NutritionProgressModel) data;
            setText(holder, R.id.name, nutritionProgressModel.name);
            setText(holder, R.id.desc, nutritionProgressModel.desc);
            getViewFromMap(holder, R.id.icon).setBackgroundResource(nutritionProgressModel.iconResId);

            //是否显示普通的进度条
            if (nutritionProgressModel.showNormalProgress) {
                // With showNormalProgress, the normal bar gets progress1 as primary and progress2
                // as secondary progress, and the low bar is hidden. Otherwise the low bar shows
                // progress1 only and the normal bar is hidden. A hidden bar uses INVISIBLE and
                // keeps its space.
                ProgressBar progressBar = (ProgressBar) getViewFromMap(holder, R.id.normalProgressBar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(nutritionProgressModel.progress1);
                progressBar.setSecondaryProgress(nutritionProgressModel.progress2);
                setVisibility(holder, R.id.lowProgressBar, View.INVISIBLE);
            } else {
                ProgressBar progressBar = (ProgressBar) getViewFromMap(holder, R.id.lowProgressBar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(nutritionProgressModel.progress1);
                setVisibility(holder, R.id.normalProgressBar, View.INVISIBLE);
            }
        }
    },

    /**
     * Uses the default setUp, which caches only the item view, then puts onItemClick on the whole
     * row.
     */
    SHOW_MORE_ITEM(24) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.show_more_item, parent, false);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            ShowMoreItemModel showMoreItemModel = (ShowMoreItemModel) data;
            getViewFromMap(holder, R.id.item).setOnClickListener(showMoreItemModel.onItemClick);
        }
    },

    /**
     * An empty-list message row. When emptyTextRes is null the text is left as it is, so a fresh
     * row shows the layout's own text.
     */
    EMPTY_ITEM(23) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.list_empty_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.emptyText);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            EmptyViewModel emptyViewModel = (EmptyViewModel) data;
            if (emptyViewModel.emptyTextRes != null) {
                ((TextView) getViewFromMap(holder, R.id.emptyText)).setText(emptyViewModel.emptyTextRes);
            }
        }
    },

    /**
     * Only inflateView is overridden, and the default setUp and updateView still run. Its data
     * must therefore be an ItemViewModel, and its layout must hold the item view whose margins are
     * set.
     */
    NET_DISCONNECTED_ITEM(22) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.net_disconnect_item, parent, false);
        }
    },

    /**
     * Binds like the disconnected row: a fixed layout, with only margins and height applied.
     */
    LOAD_MORE_ITEM(25) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
        }
    },

    /**
     * A left-aligned text row whose text, size, color and click come from SingleLineTextModel.
     */
    SINGLE_LINE_TEXT_HIGHLIGHT(20) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_text_left_16dp, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineTextModel singleLineTextModel = (SingleLineTextModel) data;
            ((TextView) getViewFromMap(holder, R.id.text)).setText(singleLineTextModel.textRes);
            //手动设置文字大小
            if (singleLineTextModel.textSize != 0) {
                ((TextView) getViewFromMap(holder, R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, singleLineTextModel.textSize);
            }

            // As with textSize, where 18 means 18sp and 0 keeps the current size, a textColorRes
            // of 0 keeps the current color. Any other value is a resource id resolved by
            // ResourceUtil.getColor.
            if (singleLineTextModel.textColorRes != 0) {
                ((TextView) getViewFromMap(holder, R.id.text)).setTextColor(ResourceUtil.getColor(singleLineTextModel.textColorRes));
            }
            // The row's click is set on the item view, which is read straight from idViewMap.
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(singleLineTextModel.onTextClick);
        }
    },

    /**
     * A row with an icon, a left text, a right text and a right indicator, filled from
     * SingleLineMultiTextModel.
     */
    SINGLE_MULTI_LINE_TEXT_CENTER(14) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_multi_text_with_icon, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.icon);
            bindView(holder, R.id.text);
            bindView(holder, R.id.textRight);
            bindView(holder, R.id.rightIndicator);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineMultiTextModel itemModel = (SingleLineMultiTextModel) data;
            ImageView iconImage = (ImageView) holder.idViewMap.get(R.id.icon);
            TextView text = (TextView) holder.idViewMap.get(R.id.text);
            TextView textRight = (TextView) holder.idViewMap.get(R.id.textRight);
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(itemModel.onTextClick);
            // backgroundRes, iconResID, textColor and textRightColor each use 0 to mean that the
            // view keeps what it already has.
            if (itemModel.backgroundRes != 0) {
                mBaseLayout.setBackgroundResource(itemModel.backgroundRes);
            }
            textRight.setText(itemModel.textRightRes);
            textRight.setOnClickListener(itemModel.onTextClick);
            text.setOnClickListener(itemModel.onTextClick);
            // iconVisible is a View visibility constant and is applied even when iconResID is 0.
            iconImage.setVisibility(itemModel.iconVisible);
            if (itemModel.iconResID != 0) {
                iconImage.setBackgroundResource(itemModel.iconResID);
            }
            // textColor and textRightColor are color values passed straight to setTextColor, not
            // resource ids. Fully transparent, whose value is 0, therefore can't be set this way.
            if (itemModel.textColor != 0) {
                text.setTextColor(itemModel.textColor);
            }
            if (itemModel.textRightColor != 0) {
                textRight.setTextColor(itemModel.textRightColor);
            }
            text.setText(itemModel.textRes);
            //rightIndicatorVisible
            getViewFromMap(holder, R.id.rightIndicator).setVisibility(itemModel.rightIndicatorVisible);
        }
    },

    /**
     * A label with an editable field whose text is kept in the model's textInput.
     */
    SINGLE_LINE_MULTI_TEXT_WITH_INPUT(48) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_multi_text_with_input, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.textRightInput);
            bindView(holder, R.id.text);
        }

        // The earlier bind's watcher, kept in the field's tag, is removed and the text is set
        // before the new watcher is added, so this setText fires no watcher.
        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineMultiTextWithInputModel itemModel = (SingleLineMultiTextWithInputModel) data;
            EditText inputTextView = (EditText) holder.idViewMap.get(R.id.textRightInput);
            setText(holder, R.id.text, itemModel.textRes);
            inputTextView.removeTextChangedListener((TextWatcher) inputTextView.getTag());
            inputTextView.setText(itemModel.textInput);
            inputTextView.setHint(itemModel.textRightHintRes);
            TextWatcher watcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Each edit replaces textInput with the field's whole current text.
                    itemModel.textInput = s.toString();
                }
            };
            inputTextView.addTextChangedListener(watcher);
            inputTextView.setTag(watcher);
        }
    },

    /**
     * A single editable field. On each bind the watcher held in the tag is swapped, so edits reach
     * only the model bound last.
     */
    SINGLE_INPUT_TEXT(45) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_input_text, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.inputText);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleInputTextModel itemModel = (SingleInputTextModel) data;
            EditText inputTextView = (EditText) holder.idViewMap.get(R.id.inputText);
            // The earlier watcher is removed before setText, so the earlier model does not receive
            // this model's text.
            inputTextView.removeTextChangedListener((TextWatcher) inputTextView.getTag());
            // The text is shown while no watcher is attached, so displaying textInput doesn't
            // write it back into the model.
            inputTextView.setText(itemModel.textInput);
            inputTextView.setHint(itemModel.textHintRes);
            TextWatcher watcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    itemModel.textInput = s.toString();
                }
            };
            inputTextView.addTextChangedListener(watcher);
            inputTextView.setTag(watcher);
        }
    },

    /**
     * The same layout and watcher handling as SINGLE_INPUT_TEXT, with a character filter added.
     */
    SINGLE_WITH_INPUT(42) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_input_text, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.inputText);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleInputTextModel itemModel = (SingleInputTextModel) data;
            EditText inputTextView = (EditText) holder.idViewMap.get(R.id.inputText);
            inputTextView.removeTextChangedListener((TextWatcher) inputTextView.getTag());
            inputTextView.setText(itemModel.textInput);
            inputTextView.setHint(itemModel.textHintRes);
            // only letters, digits, '_' and '-' are accepted
            inputTextView.setFilters(new InputFilter[]{new InputFilter() {
                // The filter sees each inserted chunk of source, from start to end. One disallowed
                // character returns "" and drops the whole chunk; null keeps the chunk unchanged.
                // Pasting "ab c" inserts nothing because of the space, while "ab_c" is kept whole.
                // isLetterOrDigit also accepts non-Latin letters and digits. The array set here
                // replaces every filter already on the field.
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i = start; i < end; i++) {
                        if (!Character.isLetterOrDigit(source.charAt(i))
                                && !Character.toString(source.charAt(i)).equals("_")
                                && !Character.toString(source.charAt(i)).equals("-"))
                            return "";
                    }
                    return null;
                }
            }});
            TextWatcher watcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    itemModel.textInput = s.toString();
                }
            };
            inputTextView.addTextChangedListener(watcher);
            inputTextView.setTag(watcher);
        }
    },


    /**
     * A free-text field for extra order info, with four labels that append their text to it.
     */
    EXTRA_ORDER_INFO(40) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.extra_order_info, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.extraText);
            bindView(holder, R.id.label1);
            bindView(holder, R.id.label2);
            bindView(holder, R.id.label3);
            bindView(holder, R.id.label4);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            ExtraOrderInfoModel model = (ExtraOrderInfoModel) data;
            EditText extraText = (EditText) getViewFromMap(holder, R.id.extraText);
            // The earlier bind's watcher is removed before setText, so neither model receives the
            // other's text.
            extraText.removeTextChangedListener((TextWatcher) extraText.getTag());
            extraText.setText(model.editText);
            TextWatcher watcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    model.editText = s.toString();
                }
            };
            extraText.addTextChangedListener(watcher);
            extraText.setTag(watcher);

            setText(holder, R.id.label1, model.label1);
            setText(holder, R.id.label2, model.label2);
            setText(holder, R.id.label3, model.label3);
            setText(holder, R.id.label4, model.label4);
            // One listener serves all four labels and appends a space plus the tapped label's
            // text; a field holding "less salt" becomes "less salt no ice" after a tap on "no
            // ice". append fires the watcher added above, which stores the new text in editText,
            // so the log already shows it. Each label must be a TextView for the cast.
            ItemViewModel.OnItemClick onItemClick = new ItemViewModel.OnItemClick(model) {
                @Override
                public void onClick(View v) {
                    ((EditText) getViewFromMap(holder, R.id.extraText)).append(" " + ((TextView) v).getText());
                    Logger.i("test", "after append: " + ((ExtraOrderInfoModel) model).editText);
                }
            };
            setOnClick(holder, R.id.label1, onItemClick);
            setOnClick(holder, R.id.label2, onItemClick);
            setOnClick(holder, R.id.label3, onItemClick);
            setOnClick(holder, R.id.label4, onItemClick);
        }
    },

    /**
     * When there is no icon, the icon becomes GONE; a later bind with an icon shows it again.
     */
    MULTI_LINE_WITH_ICON(41) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.multiline_text_with_icon, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.icon);
            bindView(holder, R.id.text);
        }

        // onTextClick goes on both the row and the text, as in SINGLE_LINE_WITH_ICON.
        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            MultiLineWithIconItemModel itemModel = (MultiLineWithIconItemModel) data;
            ImageView iconImage = (ImageView) holder.idViewMap.get(R.id.icon);
            TextView text = (TextView) holder.idViewMap.get(R.id.text);
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(itemModel.onTextClick);
            text.setOnClickListener(itemModel.onTextClick);
            if (itemModel.iconResID != 0) {
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setBackgroundResource(itemModel.iconResID);
            } else {
                iconImage.setVisibility(View.GONE);
            }
            text.setText(itemModel.textRes);
        }
    },

    /**
     * Like SINGLE_MULTI_LINE_TEXT_CENTER, plus a middle text that has no click listener and no
     * color override.
     */
    SINGLE_TRI_TEXT(43) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_tri_text_with_icon, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.icon);
            bindView(holder, R.id.text);
            bindView(holder, R.id.textRight);
            bindView(holder, R.id.rightIndicator);
            bindView(holder, R.id.textMiddle);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineTriTextModel itemModel = (SingleLineTriTextModel) data;
            ImageView iconImage = (ImageView) holder.idViewMap.get(R.id.icon);
            TextView text = (TextView) holder.idViewMap.get(R.id.text);
            TextView textRight = (TextView) holder.idViewMap.get(R.id.textRight);
            TextView textMiddle = (TextView) holder.idViewMap.get(R.id.textMiddle);
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(itemModel.onTextClick);
            if (itemModel.backgroundRes != 0) {
                mBaseLayout.setBackgroundResource(itemModel.backgroundRes);
            }
            textRight.setText(itemModel.textRightRes);
            textMiddle.setText(itemModel.textMiddleRes);
            textRight.setOnClickListener(itemModel.onTextClick);
            text.setOnClickListener(itemModel.onTextClick);
            iconImage.setVisibility(itemModel.iconVisible);
            if (itemModel.iconResID != 0) {
                iconImage.setBackgroundResource(itemModel.iconResID);
            }
            text.setText(itemModel.textRes);
            //rightIndicatorVisible
            getViewFromMap(holder, R.id.rightIndicator).setVisibility(itemModel.rightIndicatorVisible);
        }
    },

    /**
     * A two-line payment option with an icon and a check mark, filled from PayTypeSelectModel.
     */
    PAY_TYPE_SELECT_ITEM(44) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.doubleline_multi_text_with_icon, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.icon);
            bindView(holder, R.id.textFirstLine);
            bindView(holder, R.id.textSecondLine);
            bindView(holder, R.id.rightIndicator);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            PayTypeSelectModel itemModel = (PayTypeSelectModel) data;
            ImageView iconImage = (ImageView) holder.idViewMap.get(R.id.icon);
            ImageView check = (ImageView) holder.idViewMap.get(R.id.rightIndicator);
            TextView textFirstLine = (TextView) holder.idViewMap.get(R.id.textFirstLine);
            TextView textSecondLine = (TextView) holder.idViewMap.get(R.id.textSecondLine);
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(itemModel.onTextClick);
            textFirstLine.setText(itemModel.textFirstLine);
            textFirstLine.setOnClickListener(itemModel.onTextClick);
            textSecondLine.setText(itemModel.textSecondLine);
            textSecondLine.setOnClickListener(itemModel.onTextClick);
            if (itemModel.iconResId != 0) {
                iconImage.setBackgroundResource(itemModel.iconResId);
            }
            // The check shows only when this row's modelID equals selectedModelId. With
            // selectedModelId 2, rows with ids 1, 2 and 3 show unchecked, checked and unchecked.
            // After the choice moves, every row has to be bound again to redraw its mark.
            check.setImageResource(itemModel.selectedModelId == itemModel.modelID ? R.drawable.pay_check : R.drawable.pay_uncheck);
        }
    },

    /**
     * A one-line option that uses the same modelID and selectedModelId comparison as
     * PAY_TYPE_SELECT_ITEM.
     */
    SINGLE_SELECT(47) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.single_select, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.icon);
            bindView(holder, R.id.textFirstLine);
            bindView(holder, R.id.rightIndicator);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleSelectModel itemModel = (SingleSelectModel) data;
            ImageView check = (ImageView) holder.idViewMap.get(R.id.rightIndicator);
            TextView textFirstLine = (TextView) holder.idViewMap.get(R.id.textFirstLine);
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(itemModel.onTextClick);
            textFirstLine.setText(itemModel.textFirstLine);
            textFirstLine.setOnClickListener(itemModel.onTextClick);
            check.setImageResource(itemModel.selectedModelId == itemModel.modelID ? R.drawable.pay_check : R.drawable.pay_uncheck);
        }
    },


    /**
     * A single button row whose text and click listener come from ButtonModel.
     */
    BUTTON_ITEM(46) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_button, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.commitButton);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            ButtonModel model = (ButtonModel) data;
            TextView button = (TextView) getViewFromMap(holder, R.id.commitButton);
            button.setText(model.buttonText);
            button.setOnClickListener(model.onClickListener);
        }
    },

    /**
     * Reuses the centered text layout and marks the text selected when modelID equals
     * selectedModelID. setSelected changes the view's selected state, which drawables and colors
     * built from state lists react to.
     */
    SINGLE_SELECTED_TEXT(17) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_text_center, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleSelectedModel model = (SingleSelectedModel) data;
            TextView text = (TextView) getViewFromMap(holder, R.id.text);
            text.setText(model.textRes);
            text.setOnClickListener(model.onTextClick);
            text.setSelected(model.modelID == model.selectedModelID);
        }
    },

    /**
     * A compact row for a picked dish, filled from itemModel.detail: name, price and the same
     * plus/minus rules as DISH_ITEM.
     */
    SELECTED_DISH_ITEM(19) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.selected_dish_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.dishNameText);
            bindView(holder, R.id.priceText);
            bindView(holder, R.id.plusImage);
            bindView(holder, R.id.minusImage);
            bindView(holder, R.id.countText);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SelectedDishItemModel itemModel = (SelectedDishItemModel) data;
            ((TextView) getViewFromMap(holder, R.id.dishNameText)).setText(itemModel.detail.dishNameRes);
            ((TextView) getViewFromMap(holder, R.id.priceText)).setText(itemModel.detail.priceTextRes);
            ImageView plusImage = (ImageView) getViewFromMap(holder, R.id.plusImage);
            // As in DISH_ITEM, a disabled plus loses its listener, while the minus stays clickable
            // and shares onButtonClick.
            if (itemModel.detail.plusButtonEnable) {
                plusImage.setClickable(true);
                plusImage.setEnabled(true);
                plusImage.setOnClickListener(itemModel.detail.onButtonClick);
            } else {
                plusImage.setClickable(false);
                plusImage.setEnabled(false);
                plusImage.setOnClickListener(null);
            }
            ImageView minusImage = (ImageView) getViewFromMap(holder, R.id.minusImage);
            minusImage.setVisibility(itemModel.detail.minusVisibility);
            minusImage.setClickable(true);
            minusImage.setOnClickListener(itemModel.detail.onButtonClick);
            ((TextView) getViewFromMap(holder, R.id.countText)).setText("" + itemModel.detail.count);
            getViewFromMap(holder, R.id.countText).setVisibility(itemModel.detail.countTextVisibility);
        }
    },

    /**
     * A two-text row in a grey layout. It reads only the texts and onTextClick of
     * SingleLineMultiTextModel.
     */
    SINGLE_MULTI_LINE_TEXT_GREY_BG(21) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_multi_text_grey_background, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
            bindView(holder, R.id.textRight);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineMultiTextModel itemModel = (SingleLineMultiTextModel) data;
            TextView text = (TextView) holder.idViewMap.get(R.id.text);
            TextView textRight = (TextView) holder.idViewMap.get(R.id.textRight);
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(itemModel.onTextClick);
            textRight.setText(itemModel.textRightRes);
            textRight.setOnClickListener(itemModel.onTextClick);
            text.setOnClickListener(itemModel.onTextClick);
            text.setText(itemModel.textRes);
        }
    },

    /**
     * SingleLineTextModel text in the fixed-height singleline_text_60dp layout.
     */
    KIND_TEXT(15) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_text_60dp, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineTextModel singleLineTextModel = (SingleLineTextModel) data;
            ((TextView) getViewFromMap(holder, R.id.text)).setText(singleLineTextModel.textRes);
        }
    },

    /**
     * A label with a switch whose checked state and listener come from the model.
     */
    SINGLE_LINE_WITH_SWITCH(27) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_text_with_switcher, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
            bindView(holder, R.id.switcher);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineWithSwitchItemModel itemModel = (SingleLineWithSwitchItemModel) data;
            TextView textView = (TextView) getViewFromMap(holder, R.id.text);
            textView.setText(itemModel.textRes);
            SwitchCompat switchCompat = (SwitchCompat) getViewFromMap(holder, R.id.switcher);
            // setChecked runs before this model's listener is attached, so setting the stored
            // state doesn't report a change to this model.
            switchCompat.setChecked(itemModel.checked);
            switchCompat.setOnCheckedChangeListener(itemModel.onCheckedChangeListener);
        }
    },

    /**
     * A divider with only the default binding, so the ItemViewModel margins and height still
     * apply.
     */
    DIVIDE_LINE(13) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.divide_item, parent, false);
        }
    },

    /**
     * A divider whose child views are listed by DivideLineModel.getSubViewIds and filled by
     * DivideLineModel.updateView. The model's updateView can reach only the ids in that list.
     */
    DIVIDE_LINE2(57) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.divide_item2, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, DivideLineModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DivideLineModel divideLineModel = (DivideLineModel) data;
            divideLineModel.updateView(holder);
        }
    },

    /**
     * The same layout and binding as DIVIDE_LINE, under its own type code.
     */
    KIND_DIVIDE_LINE(16) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.divide_item, parent, false);
        }
    },

    /**
     * A title row whose text and background drawable resource come from CVPeriodTitleModel.
     */
    CV_PERIOD_TITLE(49) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_period_title, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.text);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            CVPeriodTitleModel model = (CVPeriodTitleModel) data;
            TextView text = getTextView(holder, R.id.text);
            text.setText(model.textRes);
            text.setBackgroundResource(model.backGroundDrawable);
        }
    },

    /**
     * tipColor is a color value, not a resource id, because it goes to setBackgroundColor. The
     * whole row's click is the model's onItemClick.
     */
    CV_PERIOD_CONTENT(50) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_period_content, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.title);
            bindView(holder, R.id.content);
            bindView(holder, R.id.tip);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            CVPeriodContentModel model = (CVPeriodContentModel) data;
            setText(holder, R.id.title, model.titleRes);
            setText(holder, R.id.content, model.contentRes);
            setText(holder, R.id.tip, model.tipRes);
            setOnClick(holder, R.id.item, model.onItemClick);
            getViewFromMap(holder, R.id.tip).setBackgroundColor(model.tipColor);
        }
    },

    /**
     * Order totals: getTotalDishCount written as a decimal integer, and totalPrice formatted by
     * CurrencyUtil with the currency detail from PrefConfig.
     */
    ORDER_TOTAL(52) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_order_total, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.totalCount);
            bindView(holder, R.id.totalPrice);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            OrderTotalModel model = (OrderTotalModel) data;
            setText(holder, R.id.totalCount, Integer.toString(model.order.getTotalDishCount()));
            setText(holder, R.id.totalPrice, CurrencyUtil.format(model.order.totalPrice, PrefConfig.getPriceCurrencyDetail(), true, false, true));
        }
    },

    /**
     * One dish line of an order: small image, count, formatted subtotal and name, all read from
     * model.dish.
     */
    DISH_IN_ORDER(51) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_dish_in_order_detail, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.countText);
            bindView(holder, R.id.dishImage);
            bindView(holder, R.id.totalPrice);
            bindView(holder, R.id.dishNameText);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DishInOrderDetailModel model = (DishInOrderDetailModel) data;
            setImageUri(holder, R.id.dishImage, model.dish.smallImageUrl);
            setText(holder, R.id.countText, Integer.toString(model.dish.count));
            setText(holder, R.id.totalPrice, CurrencyUtil.format(model.dish.subtotalPrice, PrefConfig.getPriceCurrencyDetail(), true, false, true));
            setText(holder, R.id.dishNameText, model.dish.dishName);
        }
    },

    /**
     * From here on most constants follow one pattern: setUp caches the ids that the model class
     * lists in getSubViewIds, and updateView applies the base margins and then lets the model fill
     * those views itself.
     */
    CV_CATE(53) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_cate, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, CateModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            CateModel model = (CateModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A dish card that DishModel fills from its own id list.
     */
    CV_DISH(54) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_dish, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, DishModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DishModel model = (DishModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A large picture row that BigPicModel fills from its own id list.
     */
    CV_PIC_BIG(55) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_pic_big, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, BigPicModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            BigPicModel model = (BigPicModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A dish row in a detail screen, filled by DishInDetailModel.
     */
    CV_DISH_IN_DETAIL(56) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_dish_in_detail, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, DishInDetailModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DishInDetailModel model = (DishInDetailModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A basket dish row, filled by BasketDishModel.
     */
    BASKET_DISH(58) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_basket_dish, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, BasketDishModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            BasketDishModel model = (BasketDishModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A contact row, filled by ContactModel from the item_cv_contract layout.
     */
    CV_CONTACT(59) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_contract, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, ContactModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            ContactModel model = (ContactModel) data;
            model.updateView(holder);
        }
    },

    /**
     * Both overrides only call super, so this row binds exactly like the defaults: the item view
     * is cached and the margins and height are applied.
     */
    CART_EMPTY_ITEM(60) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.cart_empty_item, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
        }
    },

    /**
     * Caches the ids of DishPlaceholderModel but has no updateView override, so a bind applies
     * only the base margins and height.
     */
    CV_WHITE_PLACEHOLDER(61) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_dish_placeholder, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, DishPlaceholderModel.getSubViewIds());
        }
    },

    /**
     * An activity row, filled by ActivityModel.
     */
    CV_ACTIVITY(62) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, ActivityModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            ActivityModel model = (ActivityModel) data;
            model.updateView(holder);
        }
    },

    CV_ACTIVITY_HEADER(63) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_activity_header, parent, false);
        }

        // setIsRecyclable(false) keeps this holder out of RecyclerView's recycling while the flag
        // is set, so the header's views, and whatever the model puts on them, are not handed to
        // another position.
        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            holder.setIsRecyclable(false);
            bindViews(holder, ActivityHeaderModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            ActivityHeaderModel model = (ActivityHeaderModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A single-line market activity row, filled by MarketActSingleLineModel.
     */
    CV_ACT_S(64) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_s_market_act, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, MarketActSingleLineModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            MarketActSingleLineModel model = (MarketActSingleLineModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A multi-line market activity row, filled by MarketActMultiLineModel.
     */
    CV_ACT_M(65) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_m_market_act, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, MarketActMultiLineModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            MarketActMultiLineModel model = (MarketActMultiLineModel) data;
            model.updateView(holder);
        }
    },

    /**
     * An image row, filled by ImageModel.
     */
    CV_IMAGE(66) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_image, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, ImageModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            ImageModel model = (ImageModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A discount row, filled by DiscountModel.
     */
    CV_DISCOUNT(67) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_discount, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, DiscountModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DiscountModel model = (DiscountModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A money label row, filled by MoneyModel.
     */
    CV_MONEY(68) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_money_label, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, MoneyModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            MoneyModel model = (MoneyModel) data;
            model.updateView(holder);
        }
    },

    /**
     * The same binding as SINGLE_MULTI_LINE_TEXT_CENTER, from SingleLineMultiTextLeftMarginModel,
     * in a layout with a left margin. Zero again means keep for the background, icon and both
     * colors.
     */
    SINGLE_MULTI_LINE_TEXT_LEFT(69) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.singleline_multi_text_with_icon_left_margin, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindView(holder, R.id.icon);
            bindView(holder, R.id.text);
            bindView(holder, R.id.textRight);
            bindView(holder, R.id.rightIndicator);
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineMultiTextLeftMarginModel itemModel = (SingleLineMultiTextLeftMarginModel) data;
            ImageView iconImage = (ImageView) holder.idViewMap.get(R.id.icon);
            TextView text = (TextView) holder.idViewMap.get(R.id.text);
            TextView textRight = (TextView) holder.idViewMap.get(R.id.textRight);
            RelativeLayout mBaseLayout = (RelativeLayout) holder.idViewMap.get(R.id.item);
            mBaseLayout.setOnClickListener(itemModel.onTextClick);
            if (itemModel.backgroundRes != 0) {
                mBaseLayout.setBackgroundResource(itemModel.backgroundRes);
            }
            textRight.setText(itemModel.textRightRes);
            textRight.setOnClickListener(itemModel.onTextClick);
            text.setOnClickListener(itemModel.onTextClick);
            iconImage.setVisibility(itemModel.iconVisible);
            if (itemModel.iconResID != 0) {
                iconImage.setBackgroundResource(itemModel.iconResID);
            }
            if (itemModel.textColor != 0) {
                text.setTextColor(itemModel.textColor);
            }
            if (itemModel.textRightColor != 0) {
                textRight.setTextColor(itemModel.textRightColor);
            }
            text.setText(itemModel.textRes);
            //rightIndicatorVisible
            getViewFromMap(holder, R.id.rightIndicator).setVisibility(itemModel.rightIndicatorVisible);
        }
    },

    /**
     * Caches the id list from DiscountModel, then hands the holder to BasketReduceTitleModel,
     * which can find only those ids in the map.
     */
    CV_BASKET_REDUCE_HEADER(70) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_cv_basket_reduce_title, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, DiscountModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            BasketReduceTitleModel model = (BasketReduceTitleModel) data;
            model.updateView(holder);
        }
    },

    /**
     * The recharge balance header, filled by RechargeBalanceModel.
     */
    RECHARGE_HEADER(71) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_recharge_balance, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, RechargeBalanceModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            RechargeBalanceModel model = (RechargeBalanceModel) data;
            model.updateView(holder);
        }
    },

    /**
     * The list of recharge amounts, filled by AmountListModel.
     */
    RECHARGE_AMOUNT_LIST(72) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_recharge_amount_list, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, AmountListModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            AmountListModel model = (AmountListModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A description row, filled by DescriptionModel.
     */
    DESCRIPTION(73) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_description, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, DescriptionModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            DescriptionModel model = (DescriptionModel) data;
            model.updateView(holder);
        }
    },

    /**
     * One recharge record, filled by RecordModel.
     */
    RECHARGE_RECORD(74) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_recharge_record, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, RecordModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            RecordModel model = (RecordModel) data;
            model.updateView(holder);
        }
    },

    /**
     * The recharge success row, filled by SuccessModel.
     */
    RECHARGE_SUCCESS(75) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_recharge_success, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, SuccessModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SuccessModel model = (SuccessModel) data;
            model.updateView(holder);
        }
    },

    /**
     * The recharge waiting row, filled by WaitingModel.
     */
    RECHARGE_WAITING(76) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_recharge_waiting, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, WaitingModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            WaitingModel model = (WaitingModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A single recharge line, filled by SingleLineModel.
     */
    RECHARGE_SINGLE(77) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_recharge_single_line, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, SingleLineModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            SingleLineModel model = (SingleLineModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A row with two recharge buttons, filled by TwoButtonModel.
     */
    RECHARGE_TWO_BUTTON(78) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_recharge_two_button, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, TwoButtonModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            TwoButtonModel model = (TwoButtonModel) data;
            model.updateView(holder);
        }
    },

    /**
     * A recharge text-and-button row, filled by TextButtonModel.
     */
    RECHARGE_TEXT_BUTTON(79) {
        @Override
        public View inflateView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_recharge_text_button, parent, false);
        }

        @Override
        public void setUp(SimpleItemHolder holder) {
            super.setUp(holder);
            bindViews(holder, TextButtonModel.getSubViewIds());
        }

        @Override
        public void updateView(SimpleItemHolder holder, Object data) {
            super.updateView(holder, data);
            TextButtonModel model = (TextButtonModel) data;
            model.updateView(holder);
        }
    }
    ;

    /**
     * The constant's int code; from() maps a code back and value() returns it. Every code is
     * currently distinct. from() returns the first match in declaration order, so a repeated code
     * would hide the later constant.
     */
    private final int typeCode;
    /**
     * One value per constant, shared by every list that uses that constant. DISHES_MARK_ITEM,
     * ORDER_ITEM, PERSONAL_IMAGE_ITEM and V2_ORDER_ITEM overwrite it on each inflate. The
     * updateView of DISHES_MARK_ITEM, ORDER_ITEM and V2_ORDER_ITEM reads the latest value, which
     * is null until that constant has inflated a row.
     */
    Context resContext;

    ItemType(int type) {
        typeCode = type;
    }

    /**
     * A linear scan over values(). from(10) returns DISH_ITEM after passing the constants declared
     * before it, and an unknown code such as 6 throws IllegalArgumentException.
     */
    public static ItemType from(int type) {
        for (ItemType t : ItemType.values()) {
            if (type == t.typeCode) return t;
        }
        throw new IllegalArgumentException("unsupported item type");
    }

    /**
     * Paired with from(): since the codes are distinct, from(t.value()) returns t for every
     * constant.
     */
    public int value() {
        return typeCode;
    }

    /**
     * Each constant inflates its own layout with attachToRoot false. The parent supplies layout
     * params without the view being attached, so when the parent is the RecyclerView the root gets
     * the RecyclerView.LayoutParams that the base updateView casts to.
     */
    public abstract View inflateView(Context context, ViewGroup parent);

    /**
     * A negative dp returns 1 px instead of being converted, so -5 gives 1. Any other value goes
     * through DensityUtil.dip2px with the application instance as context.
     */
    public static int dpToPx(int dpValue) {
        if (dpValue < 0) {
            return 1;
        }
        return DensityUtil.dip2px(CafeteriaApplication.getInstance(), dpValue);
    }

    /**
     * Caches the view with id item, which the base updateView and many constants read from the
     * map. Overrides call it first and then cache their own children, except NORMAL_INFO and
     * FRESCO_IMAGE, whose bodies are empty. It must run before updateView, because updateView
     * reads views only from the map.
     */
    public void setUp(final SimpleItemHolder holder) {
        ViewGroup mBaseLayout = (ViewGroup) holder.itemView.findViewById(R.id.item);
        holder.idViewMap.put(R.id.item, mBaseLayout);
    }

    /**
     * Sets all four margins from the ItemViewModel in dp, and sets the height too unless it is -1,
     * which keeps the height already in the params. A model with marginTop 8 and height -1 changes
     * only the margins, while height 48 also sets the height to dpToPx(48). Margins are written on
     * every bind, so a recycled row never keeps the earlier model's margins.
     */
    public void updateView(final SimpleItemHolder holder, Object data) {
        ItemViewModel itemViewModel = (ItemViewModel) data;
        ViewGroup itemLayout = (ViewGroup) holder.idViewMap.get(R.id.item);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
        layoutParams.setMargins(dpToPx(itemViewModel.marginLeft), dpToPx(itemViewModel.marginTop),
                dpToPx(itemViewModel.marginRight), dpToPx(itemViewModel.marginBottom));
        if (itemViewModel.height != -1)
            layoutParams.height = dpToPx(itemViewModel.height);
        // Assigning the params back makes the view lay itself out again with the new values.
        itemLayout.setLayoutParams(layoutParams);
    }

    /**
     * Stores the result of findViewById under its id. An id the layout doesn't have is stored as
     * null.
     */
    void bindView(SimpleItemHolder holder, int id) {
        holder.idViewMap.put(id, holder.itemView.findViewById(id));
    }

    /**
     * Casts the cached view, so the id must have been bound in setUp and must name a TextView.
     */
    public static TextView getTextView(SimpleItemHolder holder, int resouceID) {
        return (TextView) getViewFromMap(holder, resouceID);
    }

    /**
     * Writes a String into the cached TextView with the given id.
     */
    public static void setText(SimpleItemHolder holder, int resouceID, String text) {
        getTextView(holder, resouceID).setText(text);
    }

    /**
     * The ItemViewModel.OnItemClick is set as the view's click listener; passing null removes any
     * listener.
     */
    public static void setOnClick(SimpleItemHolder holder, int resouceID, final ItemViewModel.OnItemClick onItemClick) {
        getViewFromMap(holder, resouceID).setOnClickListener(onItemClick);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public static void setVisibility(SimpleItemHolder holder, int resouceID, int visibility) {
        getViewFromMap(holder, resouceID).setVisibility(visibility);
    }

    /**
     * Any exception while parsing or setting the address is caught, and the drawee is given a null
     * address instead. A string that can't be used therefore clears the image rather than failing
     * the bind.
     */
    public static void setImageUri(SimpleItemHolder holder, int resouceID, String uri) {
        try {
            ((SimpleDraweeView) getViewFromMap(holder, resouceID)).setImageURI(Uri.parse(uri));
        } catch (Exception e) {
            ((SimpleDraweeView) getViewFromMap(holder, resouceID)).setImageURI((String) null);
        }
    }

    /**
     * The list form of bindView, used with the getSubViewIds lists of the model classes.
     */
    void bindViews(SimpleItemHolder holder, List<Integer> ids) {
        for (int id : ids) {
            holder.idViewMap.put(id, holder.itemView.findViewById(id));
        }
    }

    /**
     * Reads only the cache that setUp filled; it does not search the view tree.
     */
    public static View getViewFromMap(SimpleItemHolder holder, int resouceID) {
        return holder.idViewMap.get(resouceID);
    }

}
