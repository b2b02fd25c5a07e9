/*
 * Manages the user's delivery addresses and the company address tree. An address path is a list of
 * names from the top level down. The server form puts the deepest name first and then the
 * ancestors, separated by "|". The address tree is read from the "features" config the first time
 * it is needed and then kept in an AddressProvider. setAddressList picks a default address and
 * resets the temporary selection to it.
 */
package qcl.com.cafeteria.dao;

import android.support.annotation.NonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.api.data.AddressInfo;
import qcl.com.cafeteria.api.data.AddressList;
import qcl.com.cafeteria.api.data.ApiFeatures;
import qcl.com.cafeteria.api.data.CompanyAddressInfo;
import qcl.com.cafeteria.api.data.SubAddress;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.StringUtil;

import roboguice.RoboGuice;

@Singleton
public class DeliveryAddressManager {
    List<AddressInfo> addressList = new ArrayList<>();
    AddressProvider addressProvider;

    @Inject
    Lazy<PrefConfig> config;
    @Inject
    Lazy<PreferenceConfig> configV2;
    private AddressInfo defaultAddress;
    private AddressInfo tmpAddress;

    public DeliveryAddressManager() {
        RoboGuice.injectMembers(CafeteriaApplication.getInstance(), this);
    }

    public String addressForShow(List<String> path) {
        // Joins the path with spaces, so ["A","B","C"] gives "A B C".
        return StringUtil.join(" ", path);
    }

    public String addressForShow(String fromServer) {
        if (!StringUtil.isEmpty(fromServer)) {
            String address = "";
            // With "C|A|B", parts are C, A and B. The loop concatenates A and B, then the first
            // part is appended after a space, giving "AB C".
            String[] parts = fromServer.split("\\|");
            for (int i = 1; i < parts.length; i++) {
                address += parts[i];
            }
            address += " " + parts[0];
            return address;
        }
        return fromServer;
    }
    //name1|name2|name3

    public String addressForServer(List<String> path) {
        // For ["A","B","C"] this starts with C and appends "|A" and "|B", giving "C|A|B".
        String address = path.get(path.size() - 1); //deep:address
        for (int i = 0; i < path.size() - 1; i++) {
            address += "|" + path.get(i);
        }
        return address;
    }

    public List<String> nextDepth(List<String> path) {
        if (addressProvider == null) {
            // Built once and cached, so a later change to the features config does not affect
            // lookups.
            ApiFeatures apiFeatures = configV2.get().getConfig("features", ApiFeatures.class, false);
            addressProvider = new AddressProvider(apiFeatures.features.companyAddressInfo);
        }
        return addressProvider.nextDepth(path);
    }

    public boolean hasSubAddress(List<String> path) {
        if (addressProvider == null) {
            ApiFeatures apiFeatures = configV2.get().getConfig("features", ApiFeatures.class, false);
            addressProvider = new AddressProvider(apiFeatures.features.companyAddressInfo);
        }
        // True when the path's last element has children; an unknown name anywhere in the path
        // throws AddressNotFountException.
        return addressProvider.nextDepth(path).size() != 0;
    }

    public void setAddressList(AddressList list) {
        addressList.clear();
        // Null or empty input returns after clearing the list, leaving defaultAddress and
        // tmpAddress from the earlier call unchanged.
        if (list == null||list.list==null||list.list.size()==0) return;
        for (AddressInfo info : list.list) {
            addressList.add(info);
            // Each entry marked default overwrites the previous one, so the last marked entry
            // wins.
            if (info.isDefault) {
                defaultAddress = info;
                tmpAddress = defaultAddress;
            }
        }
        // The first entry is used only if no default exists at all. A default kept from an earlier
        // call stays when no entry is marked now.
        if (defaultAddress == null && list.list != null && list.list.size() > 0) {
            defaultAddress = list.list.get(0);
            tmpAddress = defaultAddress;
        }
    }

    public List<AddressInfo> getAddressList() {
        return addressList;
    }

    public long getDefaultAddressId() {
        // -1 means no default address has been set.
        return defaultAddress == null ? -1 : defaultAddress.deliveryAddressId;
    }

    public AddressInfo getDefaultAddress() {
        return defaultAddress;
    }

    public void setTmpAddress(AddressInfo tmp) {
        tmpAddress = tmp;
    }

    public AddressInfo getTmpAddress() {
        return tmpAddress;
    }

    public static class AddressNotFountException extends RuntimeException {
    }

    public static class AddressProvider {
        public CompanyAddressInfo addresses;

        public AddressProvider(@NonNull CompanyAddressInfo addresses) {
            this.addresses = addresses;
        }

        /**
         * Walks from the top-level list, and for each name descends into the child whose id
         * resolves to that name. It returns the names one level below the path, so an empty path
         * yields the top-level names.
         */
        public List<String> nextDepth(List<String> path) {
            List<SubAddress> currentSubAddress = addresses.addressList;
            for (String p : path) {
                SubAddress address = getSubAddressByName(currentSubAddress, p);
                currentSubAddress = address.s;
            }
            return getAddressNames(currentSubAddress);
        }

        private List<String> getAddressNames(List<SubAddress> address) {
            List<String> result = new ArrayList<>();
            for (SubAddress add : address) {
                result.add(addresses.getNameById(add.i));
            }
            return result;
        }

        private SubAddress getSubAddressByName(List<SubAddress> add, String name) {
            for (SubAddress address : add) {
                if (name.equals(addresses.getNameById(address.i))) {
                    return address;
                }
            }
            throw new AddressNotFountException();
        }
    }
}
