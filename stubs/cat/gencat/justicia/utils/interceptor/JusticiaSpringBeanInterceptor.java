package cat.gencat.justicia.utils.interceptor;

import javax.annotation.PostConstruct;
import javax.interceptor.InvocationContext;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Stand-in for the department's utils interceptor: at @PostConstruct it autowires the EJB's
 * @Autowired fields from the project's Spring context (applicationContext.xml), loaded once.
 */
public class JusticiaSpringBeanInterceptor {

	private static ApplicationContext context;

	private static synchronized ApplicationContext getContext() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("applicationContext.xml");
		}
		return context;
	}

	@PostConstruct
	public void injectaBeans(InvocationContext invocacio) throws Exception {
		getContext().getAutowireCapableBeanFactory().autowireBean(invocacio.getTarget());
		invocacio.proceed();
	}
}
