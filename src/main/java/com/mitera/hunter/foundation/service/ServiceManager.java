/*
 * Process-wide holder that creates the app's foundation services, one instance of each, and wires
 * their handlers into a single account-listener registry. getInstance and every service getter use
 * double-checked locking on volatile fields, with ServiceManager.class as the lock, so each getter
 * returns one shared instance across threads. Construction eagerly creates all six services in a
 * fixed order. shutdownInternal guards logout so that only one shutdown runs at a time.
 */
package com.mitera.hunter.foundation.service;

import android.util.Log;

import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.lordera.app.AccountListener;
import com.lordera.app.AppGlobals;
import com.lordera.app.Kernel;
import com.lordera.http.HttpExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class ServiceManager {

    private static volatile ServiceManager instance;

    private volatile DatabaseService contactService;
    private volatile ContactService feedService;
    private volatile ChatService chatService;
    private volatile UserService userService;
    private volatile JobRecordService jobRecordService;
    private volatile MessageStatusService settingsService;

    /**
     * Collects each service's handler as the service is created; getRegistry exposes it typed as
     * an AccountListener.
     */
    private AccountStateList registry = new AccountStateList();
    /**
     * Set while a shutdown is running; compareAndSet on it lets only one caller proceed.
     */
    private AtomicBoolean closing = new AtomicBoolean(false);

    public static ServiceManager getInstance() {
        if (ServiceManager.instance == null) {
            synchronized (ServiceManager.class) {
                if (ServiceManager.instance == null) {
                    ServiceManager.instance = new ServiceManager();
                }
            }
        }
        return ServiceManager.instance;

    }

    /**
     * The getters are called for their side effect: every service is created now and its handler
     * is registered, with the contact service first; the user service's loaders write to the
     * feed service, so it starts after that one.
     */
    private ServiceManager() {
        getContactService();
        getJobRecordService();
        getFeedService();
        getUserService();
        getChatService();
        getSettingsService();

        initializeExtras();
    }

    public AccountListener getRegistry() {
        return registry;
    }

    /**
     * Builds the service through its no-argument constructor by reflection, which is why the
     * service constructors can be package-private. It then adds the service's handler to registry
     * before returning the service cast to T.
     */
    private <T extends ServiceBase> T createService(Class<T> serviceClazz) {
        ServiceBase service = null;
        try {
            service = serviceClazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        Log.d("ServiceManager", "createService: " + service);
        registry.addListener(service.getHandler());
        return (T) service;
    }

    /**
     * Package-private, unlike the other getters; this is the service that hands out the DAOs, and
     * ChatService and JobRecordService both read theirs from it.
     */
    DatabaseService getContactService() {
        if (contactService == null) {
            synchronized (ServiceManager.class) {
                if (contactService == null) {
                    contactService = createService(DatabaseService.class);
                }
            }
        }
        return contactService;
    }

    public ContactService getFeedService() {
        if (feedService == null) {
            synchronized (ServiceManager.class) {
                if (feedService == null) {
                    feedService = createService(ContactService.class);
                }
            }
        }
        return feedService;
    }

    public ChatService getChatService() {
        if (chatService == null) {
            synchronized (ServiceManager.class) {
                if (chatService == null) {
                    chatService = createService(ChatService.class);
                }
            }
        }
        return chatService;
    }

    public UserService getUserService() {
        if (userService == null) {
            synchronized (ServiceManager.class) {
                if (userService == null) {
                    userService = createService(UserService.class);
                }
            }
        }
        return userService;
    }

    public JobRecordService getJobRecordService() {
        if (jobRecordService == null) {
            synchronized (ServiceManager.class) {
                if (jobRecordService == null) {
                    jobRecordService = createService(JobRecordService.class);
                }
            }
        }
        return jobRecordService;
    }

    public MessageStatusService getSettingsService() {
        if (settingsService == null) {
            synchronized (ServiceManager.class) {
                if (settingsService == null) {
                    settingsService = createService(MessageStatusService.class);
                }
            }
        }
        return settingsService;
    }

    private void initializeExtras() {
    }

    public void shutdown() {
        shutdownInternal(false);
    }

    public void shutdownInternal(boolean relogin) {
        // If two threads call shutdown together, the first flips closing to true and runs; the
        // second's compareAndSet fails, and it returns at once without waiting.
        if (closing.compareAndSet(false, true)) {
            // Logout work runs only when the account uid is above zero; otherwise the flag is
            // simply released.
            if (com.lordera.app.AppGlobals.getAccountUid() > 0L) {
                try {
                    if (relogin) {
                        // With relogin true, AppGlobals.markPending runs before pending requests
                        // and tasks are cancelled and the kernel logs out.
                        AppGlobals.markPending();
                    }
                    HttpExecutor.cancelAll();
                    ContactsTaskExecutor.cancelAll();
                    Kernel.getInstance().logout();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // Resetting in finally reopens the guard even if a step throws, so a later
                    // shutdown can still run.
                    closing.set(false);
                }
            } else {
                closing.set(false);
            }
        }
    }
}
