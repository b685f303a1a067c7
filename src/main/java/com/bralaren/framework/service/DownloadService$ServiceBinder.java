package com.bralaren.framework.service;

/**
 * Binder object returned from onBind. Each call is passed to the service, whose methods take the
 * service lock.
 */
public class DownloadService$ServiceBinder extends IDownloadService.Stub {
	final DownloadService service;

	public DownloadService$ServiceBinder(final DownloadService service) {
		this.service = service;
	}

	@Override
	public void addTask(DownloadTask task) {
		this.service.addTask(task);
	}

	@Override
	public boolean clearTask() {
		 return service.clearTask();
	}

	@Override
	public boolean containTask(DownloadTask task) {
		 return service.containTask(task);
	}

	/**
	 * Lets callers in the same process reach the service directly.
	 */
	public DownloadService getService() {
		 return service;
	}

	@Override
	public int getTaskCount() {
		 return service.getTaskCount();
	}

	@Override
	public boolean removeTask(DownloadTask task) {
		 return service.removeTask(task);
	}
}
