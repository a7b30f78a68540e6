/*
 * Abstract network listener that posts a JSON request and turns the response into the list items
 * the fragment displays. refresh starts the fragment's refresh state and requests the first page;
 * loadNextPage asks for the next one. Both need setRequest first, or they silently do nothing. On
 * success the body is parsed with the subclass's config, merged into items, and the fragment is
 * notified. onFinish always stops the fragment's refresh.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.PagerArgs;

import java.util.List;
import java.util.Map;

/**
 * 请求实现类
 * 它的职责：发起请求，解析结果，报告结果。
 * ListRequester 是 Listener，但它没有将 onSuccess、onError、onFinish 传递给它。
 * 它自己完成了基本的逻辑处理，包括解析结果数据等。
 * 子类需要实现返回子类实现的配置参数。
 * @see ListRequestConfig
 * @see ListResultParser
 */
public abstract class ListRequester extends Listener {
	final NBaseListFragment fragment;
	protected ListResultParser parser;
	protected List items;
	protected PagerState pager;
	/**
	 * 是否使用分页。
	 */
	protected boolean paged;
	protected String url;
	protected Map<String, Object> params;
	public ListRequester(NBaseListFragment fragment, boolean paged) {
		this.fragment = fragment;
		this.paged = paged;
		pager = new PagerState(fragment);
		parser = new ListResultParser();
	}
	public void setRequest(String url, Map<String, Object> params) {
		this.url = url;
		this.params = params;
	}
	protected abstract ListRequestConfig createConfig();
	/**
	 * Returns false, leaving items untouched, when the config is null, its type is not TYPE_LIST,
	 * or parsing fails.
	 */
	protected boolean parseResult(String body) {
		ListRequestConfig config = createConfig();
		if(config == null) {
			return false;
		}
		ListLoadResult result = new ListLoadResult();
		result.body = body;
		result.arrayKey = config.key;
		result.itemClass = config.itemClass;
		boolean suc = false;
		if(config.type == ListResultParser.TYPE_LIST) {
			suc = parser.parse(result);
		}
		if(!suc) {
			return false;
		}
		if(!paged) {
			if (null != items) {
				items.clear();
			}
			items = result.items;
		}
		else if (null == result.pager || result.pager.getPageIndex() == 0) {
			if (null != items) {
				items.clear();
			}
			items = result.items;
		} else if (result.pager.getPageIndex() != pager.getPageIndex()) {
			// append the items of the new page
			if (items == null) {
				items = result.items;
			} else {
				items.addAll(result.items);
			}
		}
		// Only a non-null result pager replaces the state, because setPager ignores null.
		if(paged) {
			this.pager.setPager(result.pager);
		}
		return true;
	}
	public void refresh() {
		fragment.startRefresh();
		// request first page
		request(false);
	}
	private void request(boolean loadMore) {
		if(url == null || params == null) {
			return;
		}
		if(paged) {
			if(pager != null) {
				PagerArgs pi;
				if(!loadMore) {
					pi = pager.getFirstPage();
				}
				else {
					pi = pager.getNextPage();
				}
				// Writes into the caller's map, so the same map keeps the last Pager value between
				// calls.
				params.put("Pager", pi);
			}
		}
		PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(url, 
				JSON.toJSONString(params), this);
		request.addHeader("Accept-Encoding", "*");
		request.start(fragment.getActivity());
	}
	public void handleResult(String body) {
		if(parseResult(body)) {
			fragment.notifyDataChanged();
		}
	}

	public int getCount() {
		if(items != null) {
			return items.size();
		}
		return 0;
	}
	@Override
	public void onError(NetroidError error) {
		super.onError(error);
	}
	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after success or error, so the spinner closes even when parsing fails.
		fragment.stopRefresh();
	}
	@Override
	public void onSuccess(Object response) {
		handleResult((String)response);
	}
	public Object getItem(int pos) {
		if(items != null) {
			return items.get(pos);
		}
		return null;
	}
	public void loadNextPage() {
		request(true);
	}
}
