/*
 * Observes Resource updates for a LiveTransmissionFragment, with the constructor's kind picking
 * the reaction. Kind 0 feeds the EPG list: an error passes null, success passes the data, and
 * loading changes nothing. Any other kind controls the no-transmission layout, hiding it while
 * loading or after success and showing it only for an error.
 */
package app.livetv;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import app.util.Resource;

public final class ResultObserver implements Observer {
    /**
     * 0 selects the EPG list update; any other value selects the no-transmission layout handling.
     */
    public final int kind;
    public final LiveTransmissionFragment owner;

    public ResultObserver(LiveTransmissionFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        Resource resource = (Resource) value;
        switch(this.kind) {
            case 0:
                switch (resource.status) {
                    case ERROR:
                        // On error the list is given null instead of the resource data;
                        // updateEpgList decides how that is shown.
                        owner.updateEpgList(null);
                        break;
                    case SUCCESS:
                        owner.updateEpgList((List) resource.data);
                        break;
                    default:
                        break;
                }
                return;
            default:
                switch (resource.status) {
                    case ERROR: {
                        // The not-found layout is shown only for a 404.
                        Integer code = resource.errorCode;
                        // A null code or any other code, e.g. 500, leaves the layout's visibility
                        // as it was.
                        if (code == null || code.intValue() != 404) {
                            break;
                        }
                        owner.getViewBinding().noTransmissionContainer.root.setVisibility(View.VISIBLE);
                        break;
                    }
                    case LOADING:
                        owner.getViewBinding().noTransmissionContainer.root.setVisibility(View.GONE);
                        break;
                    case SUCCESS:
                        owner.getViewBinding().noTransmissionContainer.root.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
        }
    }
}
