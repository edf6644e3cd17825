/*
 * View contract for category loading: receives a list of category entities on success, or a
 * message on failure.
 */
package com.renvalia.mvp.view;

import com.renvalia.entity.CategoryEntity;
import com.renvalia.mvp.IBaseView;

import java.util.List;

public interface ICategoryView extends IBaseView {
    void loadCategoriesSuccess(List<CategoryEntity> categoryEntities);
    void loadCategoriesError(String message);
}
