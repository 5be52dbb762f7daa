/*
 * Controller mapped under "task/" whose getTaskCount endpoint answers with an int count. Its
 * client, login service and JSON mapper fields are filled by field injection once the empty
 * constructor has run.
 */
package net.weldetra.congress.task.web;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.LoginService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

/**
 * <p>
 * TODO 任务管理 .
 *   <p>Task相关Controller
 *   <p>@Injector 自动注入client,loginService,jackson .
 *
 */
@Singleton
@Controller(value = "task/")
public class TaskController {

	/**
	 * Package-private so TaskController_MembersInjector can assign these fields directly.
	 */
	@Inject
	Client client;

	@Inject
	LoginService loginService;

	@Inject
	CustomJackson jackson;

	@Inject
	public TaskController() {
	}

	/**
	 * <p>获得任务数量.
	 *
	 * @return 任务数量
	 */
	@RequestMapping(value = "getTaskCount")
	public int getTaskCount() {
		return 0;
	}

}
