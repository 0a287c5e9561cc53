/*
 * Declares the success and failure callbacks for the location report request.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.BaseModel;

public class LocationReportContract {

	public interface LocationReportView {

		void onSuccess(BaseModel model);

		void onFailure(int code, String message);
	}
}
